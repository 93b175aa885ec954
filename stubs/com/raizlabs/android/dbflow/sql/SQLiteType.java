// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql;

/**
 * The storage classes of SQLite used for column types.
 */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
