/*
 * Static read and write access to the cached recognition results. Each call builds its own helper,
 * opens the database, runs one query or insert on the md5-keyed table and closes it again.
 * findResult is checked before recognition so that it can be skipped, and saveResult stores the
 * text afterwards.
 */
package com.nd.audio.transform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class AudioSdkDBUtils {

    private static final String DB_NAME = "audio_sdk_result.db";

    private static final int VERSION = 1;

    public AudioSdkDBUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the cached text for the md5, or null when no row matches.
     */
    public static String findResult(Context context, String md5) {
        AudioSdkDbHelper mHelper = new AudioSdkDbHelper(context, DB_NAME, null, VERSION);
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(AudioConvertTable.TABLE_NAME,
                null, AudioConvertTable.COLUMN_MD5 + "=?", new String[] {md5}, null, null, null);
        String result = null;
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first row is read; the primary key allows at most one row per md5.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(AudioConvertTable.COLUMN_RESULT);
            result = cursor.getString(index);
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return result;
    }

    public static void saveResult(Context context, String md5, String result) {
        AudioSdkDbHelper mHelper = new AudioSdkDbHelper(context, DB_NAME, null, VERSION);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(AudioConvertTable.COLUMN_MD5, md5);
        values.put(AudioConvertTable.COLUMN_RESULT, result);
        // insert returns -1 on failure, for example when the md5 is already stored. The failure is
        // only logged and the existing text is not replaced.
        long rowId = db.insert(AudioConvertTable.TABLE_NAME, null, values);
        if (rowId < 0) {
            Log.d("AudioSdkDBUtils", "saveResult failed, md5=" + md5 + " result =" + result);
        }
        db.close();
    }
}
