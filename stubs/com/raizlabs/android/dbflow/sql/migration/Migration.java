// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A change of a database's schema, run when the database is upgraded past its version.
 */
public interface Migration {

    /**
     * Called before migrate, outside the transaction.
     */
    void onPreMigrate();

    /**
     * Changes the schema; runs inside a transaction.
     */
    void migrate(DatabaseWrapper database);

    /**
     * Called after migrate, outside the transaction.
     */
    void onPostMigrate();
}
