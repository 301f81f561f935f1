/*
 * Keeps three settings (languageIndex, wholeWord, resultLimit) in static fields and persists them
 * as one record in the "Setting" record store. Constructing an instance loads that record, or
 * applies defaults when the store is empty, and save writes the current values back. save and load
 * close the store in a finally block, so it is closed whenever it was opened, even after an
 * exception.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsData {

    /**
     * Static, so every SettingsData instance reads and writes the same values.
     */
    private static int resultLimit;
    private static int languageIndex;
    private static int wholeWord;

    public SettingsData() {
        load();
    }

    /**
     * Layout is three big-endian ints, 12 bytes, in the order languageIndex, wholeWord,
     * resultLimit rather than declaration order. decode must match it.
     */
    private static byte[] encode() {
        // With languageIndex 1, wholeWord 0 and resultLimit 5, the result is the bytes 0,0,0,1,
        // 0,0,0,0, 0,0,0,5.
        byte[] bytes = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(getLanguageIndex());
            dos.writeInt(getWholeWord());
            dos.writeInt(getResultLimit());
            bytes = baos.toByteArray();
            baos.close();
            dos.close();
        } catch (Exception e) {
        }
        return bytes;
    }

    /**
     * Reads in the order encode wrote; a record shorter than 12 bytes ends in a caught
     * EOFException, and the settings not yet read keep their previous values.
     */
    private void decode(byte[] bytes) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream dis = new DataInputStream(bais);
            setLanguageIndex(dis.readInt());
            setWholeWord(dis.readInt());
            setResultLimit(dis.readInt());
        } catch (Exception e) {
        }
    }

    /**
     * result becomes true only after setRecord or addRecord returns; a failure to close in the
     * finally block is printed but does not change the returned value.
     */
    public final boolean save() {
        byte[] data = encode();
        boolean result = false;
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("Setting", true);
            // An empty store takes its first record via addRecord, which gets ID 1 in a new store;
            // from then on record 1 is overwritten.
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
                // rs is still null when openRecordStore threw, so there is nothing to close.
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
                setLanguageIndex(0);
                setWholeWord(0);
                // With no stored record, resultLimit starts at 5 while languageIndex and wholeWord
                // start at 0.
                setResultLimit(5);
            }
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        } finally {
            try {
                // Same guard as in save: the store is closed only if openRecordStore succeeded.
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (RecordStoreException rse) {
                rse.printStackTrace();
            }
        }
    }

    /**
     * @return the resultLimit
     */
    public static int getResultLimit() {
        return resultLimit;
    }

    /**
     * @param _resultLimit the resultLimit to set
     */
    public final void setResultLimit(int _resultLimit) {
        resultLimit = _resultLimit;
    }

    /**
     * @return the languageIndex
     */
    public static int getLanguageIndex() {
        return languageIndex;
    }

    /**
     * @param _languageIndex the languageIndex to set
     */
    public final void setLanguageIndex(int _languageIndex) {
        languageIndex = _languageIndex;
    }

    /**
     * @return the wholeWord
     */
    public static int getWholeWord() {
        return wholeWord;
    }

    /**
     * @param _wholeWord the wholeWord to set
     */
    public final void setWholeWord(int _wholeWord) {
        wholeWord = _wholeWord;
    }
}
