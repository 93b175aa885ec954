// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * A query whose rows are read into models of its table.
 */
public interface ModelQueriable<TModel> extends Queriable {

    Class<TModel> getTable();

    List<TModel> queryList();

    List<TModel> queryList(DatabaseWrapper databaseWrapper);

    TModel querySingle();

    TModel querySingle(DatabaseWrapper databaseWrapper);

    <TQueryModel> List<TQueryModel> queryCustomList(Class<TQueryModel> queryModelClass);

    <TQueryModel> TQueryModel queryCustomSingle(Class<TQueryModel> queryModelClass);
}
