// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

/**
 * The part of a statement a WHERE clause can follow: FROM of a SELECT or DELETE, or SET of an
 * UPDATE.
 */
public interface WhereBase<TModel> extends Query {

    Class<TModel> getTable();
}
