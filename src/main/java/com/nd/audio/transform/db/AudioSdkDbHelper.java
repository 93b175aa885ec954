/*
 * Opens the audio result database; when the file is first created, it builds the result table and
 * then an index on its md5 column. No upgrade steps are defined.
 */
package com.nd.audio.transform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

public class AudioSdkDbHelper extends SQLiteOpenHelper {
    public AudioSdkDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AudioConvertTable.CREATE_TABLE);
        // The index is created after the table because it refers to it.
        db.execSQL(AudioConvertTable.CREATE_INDEX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
