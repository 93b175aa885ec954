// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

/**
 * The start of a DELETE.
 */
public class Delete implements Query {

    public Delete() {
    }

    /**
     * Deletes the rows of the table that meet all the conditions (all rows without conditions).
     */
    public static <TModel> void table(Class<TModel> table, SQLCondition... conditions) {
        new Delete().from(table).where(conditions).execute();
    }

    /**
     * Deletes every row of each table.
     */
    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            table(table);
        }
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    @Override
    public String getQuery() {
        return "DELETE";
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
