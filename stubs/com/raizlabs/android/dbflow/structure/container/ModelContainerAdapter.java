// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.container;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a table's rows to and from model containers (values by column name) instead of models.
 */
public abstract class ModelContainerAdapter<TModel> {

    protected final Map<String, Class> columnMap = new HashMap<>();
    private final DatabaseDefinition databaseDefinition;

    public ModelContainerAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract void bindToInsertValues(ContentValues values, ModelContainer<TModel, ?> container);

    public abstract void bindToContentValues(ContentValues values, ModelContainer<TModel, ?> container);

    public abstract void bindToInsertStatement(DatabaseStatement statement,
                                               ModelContainer<TModel, ?> container, int start);

    public abstract void bindToStatement(DatabaseStatement statement, ModelContainer<TModel, ?> container);

    public abstract boolean exists(ModelContainer<TModel, ?> container, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(ModelContainer<TModel, ?> container);

    public abstract TModel toModel(ModelContainer<TModel, ?> container);

    public abstract void loadFromCursor(Cursor cursor, ModelContainer<TModel, ?> container);

    public abstract ForeignKeyContainer<TModel> toForeignKeyContainer(TModel model);

    /**
     * @return the Java type of the column's field.
     */
    public Class<?> getClassForColumn(String columnName) {
        return columnMap.get(columnName);
    }

    private DatabaseWrapper defaultDatabase() {
        return FlowManager.getWritableDatabaseForTable(getModelClass());
    }

    private ModelAdapter<TModel> modelAdapter() {
        return FlowManager.getModelAdapter(getModelClass());
    }

    public boolean exists(ModelContainer<TModel, ?> container) {
        return exists(container, defaultDatabase());
    }

    /**
     * Writes the container's values: an update when the row exists, an insert otherwise.
     */
    public void save(ModelContainer<TModel, ?> container) {
        DatabaseWrapper database = defaultDatabase();
        if (exists(container, database)) {
            update(container);
        } else {
            insert(container);
        }
    }

    public void insert(ModelContainer<TModel, ?> container) {
        DatabaseStatement statement = defaultDatabase().compileStatement(
                modelAdapter().getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, container, 0);
            statement.executeInsert();
        } finally {
            statement.close();
        }
        SqlUtils.notifyModelChanged(getModelClass(), BaseModel.Action.INSERT, getPrimaryConditionClause(container));
    }

    public void update(ModelContainer<TModel, ?> container) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, container);
        ConditionGroup primaryKey = getPrimaryConditionClause(container);
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("UPDATE ")
                .append(QueryBuilder.quoteIfNeeded(QueryBuilder.stripQuotes(getTableName()))).append(" SET ");
        boolean first = true;
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (!first) {
                sql.append(',');
            }
            first = false;
            sql.append(QueryBuilder.quoteIfNeeded(QueryBuilder.stripQuotes(entry.getKey()))).append("=?");
            args.add(entry.getValue());
        }
        if (first || primaryKey.isEmpty()) {
            return;
        }
        sql.append(" WHERE ");
        ConditionGroup.nonGroupingClause().and(primaryKey).appendTo(sql, args);
        SqlUtils.executeUpdateDelete(defaultDatabase(), sql.toString(), args);
        SqlUtils.notifyModelChanged(getModelClass(), BaseModel.Action.UPDATE, primaryKey);
    }

    public void delete(ModelContainer<TModel, ?> container) {
        ConditionGroup primaryKey = getPrimaryConditionClause(container);
        if (primaryKey.isEmpty()) {
            return;
        }
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("DELETE FROM ")
                .append(QueryBuilder.quoteIfNeeded(QueryBuilder.stripQuotes(getTableName()))).append(" WHERE ");
        ConditionGroup.nonGroupingClause().and(primaryKey).appendTo(sql, args);
        SqlUtils.executeUpdateDelete(defaultDatabase(), sql.toString(), args);
        SqlUtils.notifyModelChanged(getModelClass(), BaseModel.Action.DELETE, primaryKey);
    }
}
