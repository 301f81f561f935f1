import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Fields are static, so all instances share one settings state, and each constructor call reloads
 * it from the "Setting" store.
 */
public final class SettingsData {

    private static int difficulty;
    private static int sound;
    private static int music;

    public SettingsData() {
        load();
    }

    /**
     * Layout is three big-endian ints, 12 bytes, in the order sound, music, difficulty rather than
     * declaration order. decode must match it.
     */
    private static byte[] encode() {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(getSound());
            dos.writeInt(getMusic());
            dos.writeInt(getDifficulty());
            bytes = baos.toByteArray();
            baos.close();
            dos.close();
        } catch (Exception e) {
        }
        return bytes;
    }

    /**
     * Reading a short record stops at the first missing int, leaving later settings at their
     * current values.
     */
    private void decode(byte[] bytes) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream dis = new DataInputStream(bais);
            setSound(dis.readInt());
            setMusic(dis.readInt());
            setDifficulty(dis.readInt());
        } catch (Exception e) {
        }
    }

    public final boolean save() {
        byte[] data = encode();
        boolean result = false;
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("Setting", true);
            // The first record added to a new store gets ID 1, so later saves overwrite it instead
            // of adding more.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            result = true;
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (RecordStoreException rse) {
                rse.printStackTrace();
            }
        }
        return result;
    }

    private void load() {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("Setting", true);
            if (rs.getNumRecords() > 0) {
                byte[] incomingData = rs.getRecord(1);
                decode(incomingData);
            } else {
                setSound(0);
                setMusic(0);
                // With no stored record, difficulty starts at 5 while sound and music start at 0.
                setDifficulty(5);
            }
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (RecordStoreException rse) {
                rse.printStackTrace();
            }
        }
    }

    /**
     * @return the difficulty
     */
    public static int getDifficulty() {
        return difficulty;
    }

    /**
     * @param _difficulty the difficulty to set
     */
    public final void setDifficulty(int _difficulty) {
        difficulty = _difficulty;
    }

    /**
     * @return the sound
     */
    public static int getSound() {
        return sound;
    }

    /**
     * @param _sound the sound to set
     */
    public final void setSound(int _sound) {
        sound = _sound;
    }

    /**
     * @return the music
     */
    public static int getMusic() {
        return music;
    }

    /**
     * @param _music the music to set
     */
    public final void setMusic(int _music) {
        music = _music;
    }
}
