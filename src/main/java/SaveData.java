/*
 * Keeps three game counters (level, lives, coins) and persists them as one record in the "DBSNID"
 * record store. The counters are static, so every instance shares them. Constructing an instance
 * reloads them from storage, and save writes the current values back. encode and decode use the
 * same 12-byte layout of three big-endian ints.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveData {

    /**
     * Static state: a setter call on any instance changes what all the static getters return.
     */
    private static int level;
    private static int lives;
    private static int coins;

    public SaveData() {
        load();
    }

    /**
     * Writes level, lives and coins as 4-byte big-endian ints; level 3, for example, starts the
     * array with 0, 0, 0, 3.
     */
    private static byte[] encode() {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(getLevel());
            dos.writeInt(getLives());
            dos.writeInt(getCoins());
            bytes = baos.toByteArray();
            baos.close();
            dos.close();
        } catch (Exception e) {
        }
        return bytes;
    }

    /**
     * Reads in encode's order; on a record shorter than 12 bytes the caught EOFException leaves
     * the unread counters unchanged.
     */
    private void decode(byte[] bytes) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream dis = new DataInputStream(bais);
            setLevel(dis.readInt());
            setLives(dis.readInt());
            setCoins(dis.readInt());
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when opening, writing and closing the store all finish without a
     * RecordStoreException.
     */
    public final boolean save() {
        byte[] data = encode();
        boolean result = false;
        try {
            RecordStore rs = RecordStore.openRecordStore("DBSNID", true);
            // An empty store gets its first record through addRecord, which in a new store has ID
            // 1; later saves overwrite record 1.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
            result = true;
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }
        return result;
    }

    private void load() {
        try {
            RecordStore rs = RecordStore.openRecordStore("DBSNID", true);
            if (rs.getNumRecords() > 0) {
                byte[] incomingData = rs.getRecord(1);
                decode(incomingData);
            } else {
                // An empty store means nothing was saved, so all three counters reset to 0.
                setLevel(0);
                setLives(0);
                setCoins(0);
            }
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }
    }

    /**
     * @return the level
     */
    public static int getLevel() {
        return level;
    }

    /**
     * @param _level the level to set
     */
    public final void setLevel(int _level) {
        level = _level;
    }

    /**
     * @return the lives
     */
    public static int getLives() {
        return lives;
    }

    /**
     * @param _lives the lives to set
     */
    public final void setLives(int _lives) {
        lives = _lives;
    }

    /**
     * @return the coins
     */
    public static int getCoins() {
        return coins;
    }

    /**
     * @param _coins the coins to set
     */
    public final void setCoins(int _coins) {
        coins = _coins;
    }
}
