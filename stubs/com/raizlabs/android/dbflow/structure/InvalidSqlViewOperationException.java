// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure;

/**
 * Thrown when a view row is asked to change the database.
 */
public class InvalidSqlViewOperationException extends RuntimeException {

    public InvalidSqlViewOperationException(String message) {
        super(message);
    }
}
