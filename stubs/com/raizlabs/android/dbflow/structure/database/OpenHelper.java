// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.database;

/**
 * Opens a database and keeps its schema current.
 */
public interface OpenHelper {

    DatabaseWrapper getDatabase();

    void setDatabaseListener(DatabaseHelperListener listener);

    void closeDB();
}
