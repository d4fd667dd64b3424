package com.dortavex.template;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one text value per key in RMS: the key names a record store whose first record holds the
 * value.
 */
final class PreferenceStore {

    /**
     * Replaces the value saved under key; a failure is printed and the old value stays.
     */
    static void save(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes("UTF-8");
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value saved under key, or "" when nothing is saved there.
     */
    static String load(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, false);
            String value = "";
            if (store.getNumRecords() > 0) {
                value = new String(store.getRecord(1), "UTF-8");
            }
            store.closeRecordStore();
            return value;
        } catch (Exception e) {
            return "";
        }
    }
}
