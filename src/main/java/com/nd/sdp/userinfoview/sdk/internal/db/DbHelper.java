/*
 * Opens the user-info-view database through SQLiteOpenHelper with the application context.
 * onCreate adds no tables because DbHandler creates them on demand. When the version rises,
 * onUpgrade deletes the database file and throws UIVException if the file exists but cannot be
 * removed.
 */
package com.nd.sdp.userinfoview.sdk.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;

import java.io.File;

import javax.inject.Inject;

final class DbHelper extends SQLiteOpenHelper {

    @Inject
    DbHelper(@AppContext Context context) {
        super(context.getApplicationContext(),
                DbConst.DB_NAME,
                null,
                DbConst.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteDb();
    }

    private void deleteDb() {
        File file = Dagger.instance.getSDKCmp().getAppContext().getDatabasePath(DbConst.DB_NAME);
        if (file.exists()) {
            boolean delete = file.delete();
            if (!delete) {
                throw new UIVException("Delete db failed!!!");
            }
        }
    }

}
