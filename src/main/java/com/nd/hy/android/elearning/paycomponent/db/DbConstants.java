/*
 * Shared database name constants; Column holds the user_id column name, and Table defines none.
 */
package com.nd.hy.android.elearning.paycomponent.db;

public interface DbConstants {

    public interface Table {
    }

    public interface Column {
        String USER_ID = "user_id";
    }
}
