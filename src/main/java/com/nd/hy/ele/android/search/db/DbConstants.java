/*
 * Table and column name constants for the search module's database.
 */
package com.nd.hy.ele.android.search.db;

public interface DbConstants {
    interface Table {
        String ELESEARCHKEYWORD = "ele_search_keyword";
    }
    interface Column {
        String ID = "_id";
    }
}
