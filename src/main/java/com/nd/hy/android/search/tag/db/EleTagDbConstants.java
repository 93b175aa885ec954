/*
 * Names the search_tag table and its columns. The names are grouped in nested interfaces so that
 * callers refer to them as Table.X and Column.X.
 */
package com.nd.hy.android.search.tag.db;

@SuppressWarnings("all")
public interface EleTagDbConstants {

    interface Table {

        String SEARCH_TAG = "search_tag";


    }

    interface Column {

        String ID = "_id";

        String TITLE = "title";
        String CUSTOM_ID = "custom_id";

        String SORT_NUMBER = "sort_number";


        String PARENT_ID = "parent_id";


        String CHILDREN = "children";


    }

}
