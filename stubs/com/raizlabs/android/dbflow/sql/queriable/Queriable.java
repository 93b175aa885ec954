// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A statement that can be run against its table's database.
 */
public interface Queriable extends Query {

    /**
     * Runs the statement. A SELECT gives its cursor; other statements run and give null.
     */
    Cursor query();

    Cursor query(DatabaseWrapper databaseWrapper);

    /**
     * Runs the statement and discards any result rows.
     */
    void execute();

    void execute(DatabaseWrapper databaseWrapper);

    /**
     * @return the number of rows a SELECT finds (or the count it selects); for UPDATE and DELETE
     *     the number of rows changed.
     */
    long count();

    long count(DatabaseWrapper databaseWrapper);

    boolean hasData();

    boolean hasData(DatabaseWrapper databaseWrapper);
}
