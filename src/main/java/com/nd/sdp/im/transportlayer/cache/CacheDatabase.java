/*
 * Keeps one process-wide greenDAO session over the local "transport-db" database, which stores
 * packets waiting to be sent. getInstance creates it lazily and thread-safely on first use, and
 * every later call returns the same session, so all callers share one CachedPacketDao.
 */
package com.nd.sdp.im.transportlayer.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.im.transportlayer.cache.greenGen.DaoMaster;
import com.nd.sdp.im.transportlayer.cache.greenGen.DaoSession;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 传输层本地数据库
 *
 */
public class CacheDatabase {


    /**
     * volatile, so a thread that skips the lock never sees a half-built instance.
     */
    private static volatile CacheDatabase instance;
    private DaoSession daoSession;

    /**
     * The null check runs on every call, even after the instance exists.
     */
    public static CacheDatabase getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null.");
        }

        // The first check avoids locking once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    // The application context is kept so the singleton does not hold a short-lived
                    // context such as an Activity.
                    instance = new CacheDatabase(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Opening a writable database runs on the caller's thread and may create or upgrade the schema
     * on first use.
     */
    private CacheDatabase(Context context) {
        DaoMaster.DevOpenHelper devHelper= new DaoMaster.DevOpenHelper(context, "transport-db", null);
        SQLiteDatabase db = devHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
