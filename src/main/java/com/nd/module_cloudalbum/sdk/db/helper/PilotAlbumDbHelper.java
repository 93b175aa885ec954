/*
 * Opens the SQLite file db_pilotalbum.db at version 1 and creates the two pilot tables. Both table
 * names embed the current user id, so several users share one file with separate tables. onCreate
 * runs only when the file is first made, so tables for a user id that appears later are not
 * created there. hasRequiredTables checks both tables for the current user and reports false if
 * either is missing.
 */
package com.nd.module_cloudalbum.sdk.db.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.db.table.AlbumExtTable;
import com.nd.module_cloudalbum.sdk.db.table.BannerTable;

/**
 * 试用版数据库
 */
public class PilotAlbumDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "PilotAlbumDBHelper";

    public PilotAlbumDbHelper(Context context) {
        super(context, "db_pilotalbum.db", null, 1);
    }

    /**
     * 检测PilotDB是否合法 现在为检测表是否存在
     *
     * @param db 数据库
     * @return 是否健康
     */
    public boolean hasRequiredTables(SQLiteDatabase db) {
        // A null or closed handle counts as unhealthy without any query being run.
        if (null == db || !db.isOpen()) {
            return false;
        }
        // Each count query returns 0 or 1 for its table, so the sum reaches 2 only when both
        // tables exist. A failed query is logged and adds nothing.
        int result = 0;
        boolean isOk = false;
        Cursor cursor = null;
        try {
            AlbumExtTable schema = new AlbumExtTable();
            cursor = db.rawQuery(schema.countSql, null);
            if (cursor.moveToNext()) {
                result = result + cursor.getInt(0);
            }
        } catch (SQLException e) {
            Log.e(TAG, "isTableExist error --> ", e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            cursor = null;
        }
        try {
            BannerTable schema = new BannerTable();
            cursor = db.rawQuery(schema.countSql, null);
            if (cursor.moveToNext()) {
                result = result + cursor.getInt(0);
            }
        } catch (SQLException e) {
            Log.e(TAG, "isTableExist error --> ", e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            cursor = null;
        }
        if (result >= 2) {
            isOk = true;
        }

        return isOk;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        {//试用版扩展表
            AlbumExtTable schema = new AlbumExtTable();
            sqLiteDatabase.execSQL(schema.createSql);
        }
        {//试用版banner表
            BannerTable schema = new BannerTable();
            sqLiteDatabase.execSQL(schema.createSql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only logs a message; since the version is fixed at 1, no schema change is applied.
        Log.i(TAG, "Database::db_pilotalbum upgraded from version " + oldVersion + " to version "
                + newVersion);
    }

}
