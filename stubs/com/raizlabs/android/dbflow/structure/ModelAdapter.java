// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps one model class to its table: the generated subclass binds fields to columns and reads
 * rows back; this class writes, updates, deletes and loads rows with them.
 */
public abstract class ModelAdapter<TModel> extends InstanceAdapter<TModel> {

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * @return the quoted table name, e.g. `OrderListVo`.
     */
    public abstract String getTableName();

    /**
     * Puts every column except an autoincrement key into the values.
     */
    public abstract void bindToInsertValues(ContentValues values, TModel model);

    /**
     * Puts every column into the values.
     */
    public abstract void bindToContentValues(ContentValues values, TModel model);

    /**
     * Binds the columns of the insert query, starting at parameter start + 1.
     */
    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    /**
     * Binds every column of the compiled statement query.
     */
    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract IProperty[] getAllColumnProperties();

    public abstract BaseProperty getProperty(String columnName);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    /**
     * @return the conditions that pick this model's row by its primary key.
     */
    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public void bindToInsertStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * Gives the model the id SQLite assigned to its autoincrement key.
     */
    public void updateAutoIncrement(TModel model, Number id) {
    }

    public Number getAutoIncrementingId(TModel model) {
        throw new InvalidDBConfiguration("The table " + getTableName() + " has no autoincrement key");
    }

    public String getAutoIncrementingColumnName() {
        throw new InvalidDBConfiguration("The table " + getTableName() + " has no autoincrement key");
    }

    /**
     * @return true when the table has an autoincrement key and the model's key is set (not 0).
     */
    public boolean hasAutoIncrement(TModel model) {
        try {
            Number id = getAutoIncrementingId(model);
            return id != null && id.longValue() > 0;
        } catch (InvalidDBConfiguration noKey) {
            return false;
        }
    }

    private boolean hasAutoIncrementKey() {
        try {
            getAutoIncrementingColumnName();
            return true;
        } catch (InvalidDBConfiguration noKey) {
            return false;
        }
    }

    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public boolean cachingEnabled() {
        return false;
    }

    public String[] getCachingColumns() {
        return new String[0];
    }

    private DatabaseWrapper defaultDatabase() {
        return FlowManager.getWritableDatabaseForTable(getModelClass());
    }

    /**
     * @return the insert query compiled on the database; the caller closes it.
     */
    public DatabaseStatement getInsertStatement() {
        return getInsertStatement(defaultDatabase());
    }

    public DatabaseStatement getInsertStatement(DatabaseWrapper databaseWrapper) {
        return databaseWrapper.compileStatement(getInsertStatementQuery());
    }

    public DatabaseStatement getCompiledStatement() {
        return getCompiledStatement(defaultDatabase());
    }

    public DatabaseStatement getCompiledStatement(DatabaseWrapper databaseWrapper) {
        return databaseWrapper.compileStatement(getCompiledStatementQuery());
    }

    public boolean exists(TModel model) {
        return exists(model, defaultDatabase());
    }

    /**
     * Updates the model's row when it exists, and inserts it otherwise.
     */
    public void save(TModel model) {
        save(model, defaultDatabase());
    }

    public void save(TModel model, DatabaseWrapper databaseWrapper) {
        boolean saved = exists(model, databaseWrapper) && updateRow(model, databaseWrapper);
        if (!saved) {
            saved = insertRow(model, databaseWrapper) > -1;
        }
        if (saved) {
            SqlUtils.notifyModelChanged(getModelClass(), BaseModel.Action.SAVE,
                    getPrimaryConditionClause(model));
        }
    }

    public void insert(TModel model) {
        insert(model, defaultDatabase());
    }

    public void insert(TModel model, DatabaseWrapper databaseWrapper) {
        if (insertRow(model, databaseWrapper) > -1) {
            SqlUtils.notifyModelChanged(getModelClass(), BaseModel.Action.INSERT,
                    getPrimaryConditionClause(model));
        }
    }

    public void update(TModel model) {
        update(model, defaultDatabase());
    }

    public void update(TModel model, DatabaseWrapper databaseWrapper) {
        if (updateRow(model, databaseWrapper)) {
            SqlUtils.notifyModelChanged(getModelClass(), BaseModel.Action.UPDATE,
                    getPrimaryConditionClause(model));
        }
    }

    public void delete(TModel model) {
        delete(model, defaultDatabase());
    }

    public void delete(TModel model, DatabaseWrapper databaseWrapper) {
        ConditionGroup primaryKey = getPrimaryConditionClause(model);
        if (primaryKey.isEmpty()) {
            return;
        }
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("DELETE FROM ")
                .append(QueryBuilder.quoteIfNeeded(QueryBuilder.stripQuotes(getTableName())))
                .append(" WHERE ");
        ConditionGroup.nonGroupingClause().and(primaryKey).appendTo(sql, args);
        long deleted = SqlUtils.executeUpdateDelete(databaseWrapper, sql.toString(), args);
        if (deleted > 0) {
            SqlUtils.notifyModelChanged(getModelClass(), BaseModel.Action.DELETE, primaryKey);
        }
        if (hasAutoIncrementKey()) {
            updateAutoIncrement(model, 0);
        }
    }

    /**
     * Reads the row with the model's primary key into the model; leaves it as it is when there is
     * no such row.
     */
    public void load(TModel model) {
        load(model, defaultDatabase());
    }

    public void load(TModel model, DatabaseWrapper databaseWrapper) {
        Cursor cursor = SQLite.select().from(getModelClass())
                .where(getPrimaryConditionClause(model)).query(databaseWrapper);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    loadFromCursor(cursor, model);
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Inserts the row with the insert query (which leaves out an autoincrement key) and gives the
     * model the assigned id.
     *
     * @return the row id, or -1 when nothing was inserted.
     */
    private long insertRow(TModel model, DatabaseWrapper databaseWrapper) {
        String query = getInsertStatementQuery();
        ConflictAction action = getInsertOnConflictAction();
        if (action != null && action != ConflictAction.NONE && action != ConflictAction.ABORT
                && query.startsWith("INSERT INTO")) {
            query = "INSERT OR " + action.name() + " INTO" + query.substring("INSERT INTO".length());
        }
        DatabaseStatement statement = databaseWrapper.compileStatement(query);
        long id;
        try {
            bindToInsertStatement(statement, model);
            id = statement.executeInsert();
        } finally {
            statement.close();
        }
        if (id > -1 && hasAutoIncrementKey()) {
            updateAutoIncrement(model, id);
        }
        return id;
    }

    /**
     * Writes all columns to the row with the model's primary key.
     *
     * @return true when a row was changed.
     */
    private boolean updateRow(TModel model, DatabaseWrapper databaseWrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        ConditionGroup primaryKey = getPrimaryConditionClause(model);
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("UPDATE ");
        ConflictAction action = getUpdateOnConflictAction();
        if (action != null && action != ConflictAction.NONE && action != ConflictAction.ABORT) {
            sql.append("OR ").append(action.name()).append(' ');
        }
        sql.append(QueryBuilder.quoteIfNeeded(QueryBuilder.stripQuotes(getTableName()))).append(" SET ");
        boolean first = true;
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (!first) {
                sql.append(',');
            }
            first = false;
            sql.append(QueryBuilder.quoteIfNeeded(QueryBuilder.stripQuotes(entry.getKey()))).append("=?");
            args.add(entry.getValue());
        }
        if (first) {
            return false;
        }
        if (!primaryKey.isEmpty()) {
            sql.append(" WHERE ");
            ConditionGroup.nonGroupingClause().and(primaryKey).appendTo(sql, args);
        }
        return SqlUtils.executeUpdateDelete(databaseWrapper, sql.toString(), args) > 0;
    }
}
