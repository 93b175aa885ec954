package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * One step of the emotion database schema: brings a database older than toNewVersion up to it.
 */
public abstract class Upgrader {

    /**
     * Public and final, so each step's target version is fixed and can be read by whatever orders
     * the steps.
     */
    public final int toNewVersion;

    protected Upgrader(int toNewVersion) {
        this.toNewVersion = toNewVersion;
    }

    public abstract void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
}
