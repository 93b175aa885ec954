package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.CollectedEmotionTable;

/**
 * Version 2 added the table of collected emotions.
 */
public class SqlUpgrader2 extends Upgrader {

    public SqlUpgrader2() {
        super(2);
    }

    @Override
    public void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // The statement uses IF NOT EXISTS, so on a database that already has the table this step
        // does nothing.
        db.execSQL(CollectedEmotionTable.SQL_CREATE_TABLE);
    }
}
