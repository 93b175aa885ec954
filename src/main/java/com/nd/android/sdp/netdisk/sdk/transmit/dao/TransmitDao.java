/*
 * Stores upload and download records in table_transmit and mirrors them in a map keyed by the
 * transfer key. The table is read into memory once, on the first save or query. A save updates
 * memory but writes the row only when its state differs from the one last written, so
 * progress-only changes reach the table through flush. Every public method is synchronized on the
 * single instance, which keeps the map, the saved states and the table in step.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.sdp.netdisk.sdk.common.db.UDataBase;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the transfer records in table_transmit of the user's net disk database, with a copy in
 * memory. Progress saves are kept in memory and written by flush; state saves are written at once.
 */
public class TransmitDao {

    private static final String TABLE = "table_transmit";

    private static TransmitDao instance;

    private final Map<String, TransmitDentry> cache = new LinkedHashMap<>();
    /**
     * Last state written to the table for each key; saveDentry compares against it to skip writes
     * of progress-only changes.
     */
    private final Map<String, Integer> savedStates = new LinkedHashMap<>();
    /**
     * Set only after a read has been done, so with no database it stays false and a later call
     * tries again.
     */
    private boolean loaded;

    private TransmitDao() {
    }

    public static synchronized TransmitDao getInstance() {
        if (instance == null) {
            instance = new TransmitDao();
        }
        return instance;
    }

    private SQLiteDatabase db() {
        UDataBase dataBase = UDataBase.getInstance();
        // Null when UDataBase has no instance; callers then skip the table and work on memory
        // alone.
        return dataBase == null ? null : dataBase.getDatabase();
    }

    private synchronized void load() {
        if (loaded) {
            return;
        }
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        // Sorted by create_time, which write fills from the update time.
        Cursor c = db.query(TABLE, null, null, null, null, null, "create_time DESC");
        try {
            while (c.moveToNext()) {
                TransmitDentry.Builder builder = new TransmitDentry.Builder()
                        .withFileId(c.getLong(c.getColumnIndex("id")))
                        .withParentId(c.getLong(c.getColumnIndex("parent_id")))
                        .withDentryId(c.getString(c.getColumnIndex("dentry_id")))
                        .withLocalPath(c.getString(c.getColumnIndex("local_path")))
                        .withFileSize(c.getLong(c.getColumnIndex("size")))
                        .withTransferredBytes(c.getLong(c.getColumnIndex("transmit_size")))
                        .withType(c.getInt(c.getColumnIndex("type")))
                        .withStatus(c.getInt(c.getColumnIndex("state")));
                builder.setKey(c.getString(c.getColumnIndex("transmit_id")));
                builder.setUpdateTime(c.getLong(c.getColumnIndex("create_time")));
                TransmitDentry dentry = builder.build();
                cache.put(dentry.getKey(), dentry);
                // Seeding savedStates means rows loaded from the table are not written again until
                // their state changes.
                savedStates.put(dentry.getKey(), dentry.getStatus());
            }
        } finally {
            c.close();
        }
        loaded = true;
    }

    private void write(SQLiteDatabase db, TransmitDentry dentry) {
        ContentValues values = new ContentValues();
        values.put("transmit_id", dentry.getKey());
        values.put("id", dentry.getFileId());
        values.put("parent_id", dentry.getParentId());
        values.put("dentry_id", dentry.getDentryId());
        values.put("local_path", dentry.getLocalPath());
        values.put("size", dentry.getFileSize());
        values.put("transmit_size", dentry.getTransferredBytes());
        values.put("type", dentry.getType());
        values.put("state", dentry.getStatus());
        values.put("create_time", dentry.getUpdateTime());
        // On a constraint conflict the old row is replaced instead of the insert failing.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Recording the written state here lets both saveDentry and flush reset the change check.
        savedStates.put(dentry.getKey(), dentry.getStatus());
    }

    public synchronized void saveDentry(TransmitDentry dentry) {
        if (dentry == null || dentry.getKey() == null) {
            return;
        }
        // Loading first keeps the table's rows from later overwriting this newer copy in the
        // cache.
        load();
        cache.put(dentry.getKey(), dentry);
        Integer saved = savedStates.get(dentry.getKey());
        SQLiteDatabase db = db();
        // For example, a record saved with state 1 and then again with state 1 at more bytes is
        // written once; a later save with state 2 is written again.
        if (db != null && (saved == null || saved != dentry.getStatus())) {
            write(db, dentry);
        }
    }

    /** Records newest first, from offset, at most limit of them. */
    public synchronized List<TransmitDentry> query(int offset, int limit) {
        load();
        List<TransmitDentry> all = new ArrayList<>(cache.values());
        Collections.sort(all, new Comparator<TransmitDentry>() {
            @Override
            public int compare(TransmitDentry a, TransmitDentry b) {
                return Long.compare(b.getUpdateTime(), a.getUpdateTime());
            }
        });
        // Clamps offset into 0..size: with 5 records, offset 3 and limit 10 give from 3 and to 5,
        // so two records; offset 7 gives an empty list.
        int from = Math.max(0, Math.min(offset, all.size()));
        // A negative limit means no limit; the long sum keeps a large limit from overflowing int.
        int to = limit < 0 ? all.size() : (int) Math.min((long) from + limit, all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    public synchronized void clear() {
        // loaded stays true, so the emptied table is not read again.
        cache.clear();
        savedStates.clear();
        SQLiteDatabase db = db();
        if (db != null) {
            db.delete(TABLE, null, null);
        }
    }

    /** Writes every record kept in memory. */
    public synchronized void flush() {
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        // All rows go in one transaction; if a write throws, endTransaction runs without
        // setTransactionSuccessful and the rows are rolled back.
        db.beginTransaction();
        try {
            for (TransmitDentry dentry : cache.values()) {
                write(db, dentry);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void deleteByKey(String key) {
        if (key == null) {
            return;
        }
        cache.remove(key);
        savedStates.remove(key);
        SQLiteDatabase db = db();
        if (db != null) {
            db.delete(TABLE, "transmit_id=?", new String[]{key});
        }
    }

    public synchronized void removeByKey(String key) {
        deleteByKey(key);
    }
}
