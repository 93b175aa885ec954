// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure;

/**
 * Thrown when a table, database or adapter is used that was never registered.
 */
public class InvalidDBConfiguration extends RuntimeException {

    public InvalidDBConfiguration() {
    }

    public InvalidDBConfiguration(String message) {
        super(message);
    }
}
