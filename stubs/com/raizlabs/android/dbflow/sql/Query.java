// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql;

/**
 * Anything that can be written as SQL text.
 */
public interface Query {

    /**
     * @return the SQL text; values appear as escaped literals.
     */
    String getQuery();
}
