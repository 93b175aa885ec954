// Stand-in for ActiveAndroid (not served by Maven Central), not the original library: models are
// kept in one SQLite database, each table made on first use from the class's annotated fields.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    public static final String DEFAULT_DB_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (sDatabase != null && sDatabase.isOpen()) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Always opens Application.db, ignoring the AA_DB_NAME and AA_DB_VERSION manifest entries
        // that real ActiveAndroid reads.
        sDatabase = sContext.openOrCreateDatabase(DEFAULT_DB_NAME, Context.MODE_PRIVATE, null);
        TableInfo.clearCreated();
    }

    public static synchronized void dispose() {
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = null;
        TableInfo.clearCreated();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return sDatabase;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
