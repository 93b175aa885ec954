package com.nd.smartcan.frame.orm;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Holds the framework's shared ORM database helper.
 */
public final class OrmHandler {
    private static final String TAG = "OrmHandler";

    private static Context sAppContext;
    private static OrmDatabaseHelper sHelper;

    private OrmHandler() {
    }

    public static synchronized void setAppContext(Context context) {
        // Only the application context is kept, so the static field does not hold on to an
        // activity.
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Opens the shared helper (database smartcanOrmAutoCreate.db) if it is not open yet.
     */
    public static synchronized void initialize(Context context) {
        // The first context wins; later calls do not replace it.
        if (context != null && sAppContext == null) {
            setAppContext(context);
        }
        if (sHelper == null) {
            // Falls back to the given context when no application context was stored.
            Context c = sAppContext != null ? sAppContext : context;
            if (c == null) {
                Logger.w(TAG, "initialize without context");
                return;
            }
            // Opened only once. Later initialize calls keep the existing helper.
            sHelper = OrmDatabaseHelper.getHelper(c, null);
        }
    }

    /**
     * The shared helper; it is opened on first use when an application context is known, and
     * null otherwise.
     */
    public static synchronized OrmDatabaseHelper getOrmDatabaseHelper() {
        if (sHelper == null && sAppContext != null) {
            // Because the application context is kept, a helper released by releaseResource is
            // opened again here on the next use.
            initialize(sAppContext);
        }
        return sHelper;
    }

    /**
     * Creates or upgrades the class's table; returns its DAO, or null without a helper or without
     * table annotations.
     */
    public static <D extends RuntimeExceptionDao<T, ?>, T> D registerOrmClass(Class<T> clazz) {
        OrmDatabaseHelper helper = getOrmDatabaseHelper();
        if (helper == null) {
            Logger.w(TAG, "registerOrmClass before initialize: " + clazz);
            return null;
        }
        return helper.registerOrmClass(clazz);
    }

    /**
     * Gives back this handler's reference to the helper.
     */
    public static synchronized void releaseResource() {
        // Clearing the field lets getOrmDatabaseHelper open a fresh helper later.
        if (sHelper != null) {
            sHelper.releaseHelper();
            sHelper = null;
        }
    }

    /**
     * Closes the helper's database and forgets it, even when other references are still held.
     */
    public static synchronized void releaseResourceAll() {
        OrmDatabaseHelper helper = sHelper;
        // The helper is saved first because releaseResource sets sHelper to null. close then shuts
        // the database whatever references remain.
        releaseResource();
        if (helper != null && helper.isOpen()) {
            helper.close();
        }
    }
}
