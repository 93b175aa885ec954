// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure;

/**
 * A row of a table that can write itself to its database.
 */
public interface Model {

    /**
     * Inserts the row, or updates it when it exists.
     */
    void save();

    void delete();

    void update();

    void insert();

    boolean exists();
}
