/*
 * Reads the current row of an Android cursor into a fresh HashMap keyed by column name, choosing a
 * Java type per column from the cursor's reported field type; the caller must already have moved
 * the cursor onto a row.
 */
package com.nd.smartcan.commons.util.database;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库游标工具
 */
public final class DbHelper {

    private DbHelper() {
    }

    /**
     * The cursor's current row as column name to value: integers as Long, reals as Double, text
     * as String, blobs as byte[], NULL as null.
     */
    public static Map<String, Object> getResultDictionary(Cursor cursor) {
        Map<String, Object> row = new HashMap<String, Object>();
        // A null cursor yields an empty map rather than null.
        if (cursor == null) {
            return row;
        }
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; i++) {
            String name = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    row.put(name, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    row.put(name, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    row.put(name, cursor.getBlob(i));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    // The key is still stored with a null value, so containsKey tells a NULL
                    // column apart from a missing one.
                    row.put(name, null);
                    break;
                default:
                    // FIELD_TYPE_STRING lands here. Duplicate column names, as in a join, keep
                    // only the last column's value.
                    row.put(name, cursor.getString(i));
                    break;
            }
        }
        return row;
    }
}
