/*
 * Keeps one SQLite row per url and reads it back. save writes or replaces that row, load copies a
 * row into a caller's IDownloadInfo, and findFinishedPath finds a finished file with a given md5
 * that still exists on disk. The three methods are synchronized on the store, so calls from
 * several threads don't interleave. Raising the schema version drops the table, so saved records
 * are lost when that happens.
 */
package com.nd.android.sdp.dm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;

/**
 * 下载记录的数据库，按url保存每个任务的状态、路径、md5和大小
 */
public class DownloadInfoStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "nd_download_manager.db";
    /**
     * Raising this runs onUpgrade, which drops and recreates the table and so discards every saved
     * record.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "download_info";

    private static final String COL_URL = "url";
    private static final String COL_STATE = "state";
    private static final String COL_MD5 = "md5";
    private static final String COL_FILE_PATH = "file_path";
    private static final String COL_CURRENT_SIZE = "current_size";
    private static final String COL_TOTAL_SIZE = "total_size";

    DownloadInfoStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, which is what lets save replace an existing row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_URL + " TEXT PRIMARY KEY, " + COL_STATE + " INTEGER, "
                + COL_MD5 + " TEXT, " + COL_FILE_PATH + " TEXT, " + COL_CURRENT_SIZE + " INTEGER, "
                + COL_TOTAL_SIZE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized void save(String url, State state, String md5, String filePath, long currentSize, long totalSize) {
        ContentValues values = new ContentValues();
        values.put(COL_URL, url);
        // The enum is stored by its number; load turns it back with State.fromValue, which maps
        // unknown numbers to ERROR.
        values.put(COL_STATE, state.getValue());
        values.put(COL_MD5, md5);
        values.put(COL_FILE_PATH, filePath);
        values.put(COL_CURRENT_SIZE, currentSize);
        values.put(COL_TOTAL_SIZE, totalSize);
        // CONFLICT_REPLACE deletes any old row for this url and inserts the new one, so every save
        // overwrites all six columns.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 把url的记录填进info，没有记录时返回false
     */
    public synchronized boolean load(String url, IDownloadInfo info) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, COL_URL + "=?", new String[]{url}, null, null, null);
        try {
            // No row for this url: returns false and leaves info untouched.
            if (!cursor.moveToFirst()) {
                return false;
            }
            // Columns are found by name, so a column missing from the table throws instead of
            // reading the wrong one.
            info.setInfo(url,
                    State.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow(COL_STATE))),
                    cursor.getString(cursor.getColumnIndexOrThrow(COL_MD5)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COL_FILE_PATH)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(COL_CURRENT_SIZE)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(COL_TOTAL_SIZE)));
            return true;
        } finally {
            // Closed in finally, so the cursor is released after the early return and after an
            // exception.
            cursor.close();
        }
    }

    /**
     * 已完成且文件还在的、md5相同的下载文件，没有时返回null
     */
    public synchronized String findFinishedPath(String md5) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COL_FILE_PATH},
                COL_MD5 + "=? AND " + COL_STATE + "=?",
                new String[]{md5, String.valueOf(State.FINISHED.getValue())}, null, null, null);
        try {
            // Several rows may share an md5. They are tried in query order and the first path that
            // is an existing regular file wins; for example, a finished row whose file was deleted
            // is skipped.
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new java.io.File(path).isFile()) {
                    return path;
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
