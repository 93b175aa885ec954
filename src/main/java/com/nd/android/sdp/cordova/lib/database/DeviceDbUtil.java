package com.nd.android.sdp.cordova.lib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 压缩后的图片与原图的对应表：键是压缩后的缓存路径，值是原图路径
 */
public final class DeviceDbUtil {

    private static final String DB_NAME = "cordova_device.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "scaled_image";
    private static final String COL_KEY = "scaled_path";
    private static final String COL_VALUE = "source_path";

    /**
     * The helper is built once, on the application context when there is one, so the static field
     * does not keep an activity alive.
     */
    private static Helper sHelper;

    private DeviceDbUtil() {
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (sHelper == null) {
            sHelper = new Helper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sHelper.getWritableDatabase();
    }

    /** 全部对应关系（压缩路径 → 原图路径） */
    public static synchronized Map<String, String> getMap(Context context) {
        Map<String, String> map = new HashMap<>();
        Cursor cursor = db(context).query(TABLE, new String[]{COL_KEY, COL_VALUE}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Scaled paths are unique, since they are the primary key. Source values may be
                // null.
                map.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    /** 原图 value 对应的压缩路径，没有时为 null */
    public static synchronized String getKeyByValue(Context context, String value) {
        Cursor cursor = db(context).query(TABLE, new String[]{COL_KEY}, COL_VALUE + "=?", new String[]{value}, null, null, null);
        try {
            // When several scaled paths map to the same source, only the first row returned is
            // used.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** 清空对应表 */
    public static synchronized void delData(Context context) {
        db(context).delete(TABLE, null, null);
    }

    /** 保存对应关系 */
    public static synchronized void saveMap(Context context, Map<String, String> map) {
        SQLiteDatabase db = db(context);
        // All entries are written in one transaction, so a failure stores none of them.
        db.beginTransaction();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                ContentValues values = new ContentValues();
                values.put(COL_KEY, entry.getKey());
                values.put(COL_VALUE, entry.getValue());
                // An entry with the same scaled path replaces the stored source.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_KEY + " TEXT PRIMARY KEY, " + COL_VALUE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
