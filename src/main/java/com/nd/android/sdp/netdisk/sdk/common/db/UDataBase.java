/*
 * Keeps one SQLite database per logged-in user, named "netdish_" plus the current user id, holding
 * the transfer table. getInstance opens it lazily and returns null while no user is known. close2
 * closes it and clears the singleton, so the next getInstance reopens it, possibly for a different
 * user. The schema is at version 2, and older files are brought forward by the static list of
 * upgraders.
 */
package com.nd.android.sdp.netdisk.sdk.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.common.db.upgrade.SqlUpgrader22;
import com.nd.android.sdp.netdisk.sdk.common.db.upgrade.SqlUpgrader;
import com.nd.android.sdp.netdisk.sdk.common.util.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

public class UDataBase {

    /**
     * Both are static and are replaced each time a new instance is constructed, so they always
     * belong to the current singleton.
     */
    private static DatabaseHelper dbHelper = null;
    private static SQLiteDatabase database;

    private static UDataBase instance = null;

    /**
     * Upgraders run in list order during onUpgrade; this list is filled once when the class loads.
     */
    private static List<SqlUpgrader> upgraders = new ArrayList<SqlUpgrader>();


    static {
        upgraders.add(new SqlUpgrader22());
    }

    private static String dbName = "netdish";

    private UDataBase(String userName) {
        // dbName must be assigned before the helper is built, because the one-argument helper
        // constructor reads this static field as the file name.
        dbName = "netdish_" + userName;
        dbHelper = new DatabaseHelper(AppContextUtils.getContext());
        // getWritableDatabase creates the file or runs onCreate/onUpgrade right here, on the
        // thread that first calls getInstance.
        database = dbHelper.getWritableDatabase();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The method is synchronized so that concurrent first callers share one instance. When no user
     * id is available it returns null without caching anything, so a call made after login
     * succeeds.
     */
    public static synchronized UDataBase getInstance() {
        if (instance == null) {
            String userName = UserHelper.getCurrentUserId();
            if (TextUtils.isEmpty(userName)) {
                return null;
            }
            instance = new UDataBase(userName);
        }
        return instance;
    }

    /**
     * After this, the database returned earlier is closed; callers must call getInstance again to
     * get a usable one.
     */
    public void close2() {
        database.close();
        dbHelper.close();
        instance = null;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        private Context context;

        public DatabaseHelper(Context context) {
            // Version 2 means a file created at version 1 triggers onUpgrade(db, 1, 2) on open.
            this(context, dbName, 2);
        }

        public DatabaseHelper(Context context, String dbName, int version) {
            this(context, dbName, null, version);
        }

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context, name, cursorFactory, version);
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public synchronized void close() {
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // transmit_id is the text primary key; id and parent_id default to -1 when no value is
            // inserted.
            db.execSQL("CREATE TABLE IF NOT EXISTS table_transmit(transmit_id TEXT PRIMARY KEY NOT NULL,id BIGINT DEFAULT -1,parent_id BIGINT DEFAULT -1,dentry_id TEXT,local_path TEXT,size BIGINT,transmit_size BIGINT,type INT,state INT,create_time BIGINT);");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_transmit ON table_transmit(transmit_id)");
        }

        @Override
        public void onOpen(SQLiteDatabase sqLiteDatabase) {
            super.onOpen(sqLiteDatabase);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.e("UDataBase", "onUpgrade " + oldVersion + " to " + newVersion);
            for (SqlUpgrader sqlUpgrader : upgraders) {
                // An upgrader runs only if its version is above the file's old version. For
                // example, with oldVersion 1 an upgrader at version 2 runs, while one at version 1
                // is skipped.
                if (sqlUpgrader.version > oldVersion) {
                    try {
                        sqlUpgrader.onUpgrade(context, db, oldVersion, newVersion);
                    } catch (Exception e) {
                        Log.e("UDataBase", "upgrade " + e.getMessage());
                    }
                }
            }

        }

    }
}
