// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.queriable.Queriable;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement on one table. It is written with "?" parameters and run on the table's database.
 */
public abstract class BaseQueriable<TModel> implements Queriable {

    /**
     * The kind of statement, which decides how it runs.
     */
    enum Kind {
        SELECT, UPDATE, DELETE
    }

    private final Class<TModel> table;

    protected BaseQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /**
     * Writes the statement; values go to args as parameters, or in as literals when args is null.
     */
    abstract void appendTo(StringBuilder sql, List<Object> args);

    abstract Kind kind();

    /**
     * @return true when a SELECT names no columns (SELECT *).
     */
    boolean selectsAll() {
        return true;
    }

    DatabaseWrapper defaultDatabase() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    @Override
    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendTo(sql, null);
        return sql.toString();
    }

    @Override
    public Cursor query() {
        return query(defaultDatabase());
    }

    @Override
    public Cursor query(DatabaseWrapper databaseWrapper) {
        // The statement is written with "?" parameters and the values are bound separately when it
        // runs, whereas DBFlow runs the text from getQuery with the values written in as escaped
        // literals.
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendTo(sql, args);
        if (kind() == Kind.SELECT) {
            return SqlUtils.rawQuery(databaseWrapper, sql.toString(), args);
        }
        SqlUtils.executeUpdateDelete(databaseWrapper, sql.toString(), args);
        notifyChange();
        return null;
    }

    private void notifyChange() {
        SqlUtils.notifyTableChanged(table,
                kind() == Kind.DELETE ? BaseModel.Action.DELETE : BaseModel.Action.UPDATE);
    }

    @Override
    public void execute() {
        execute(defaultDatabase());
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        Cursor cursor = query(databaseWrapper);
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Runs an UPDATE or DELETE.
     *
     * @return the number of rows changed.
     */
    public long executeUpdateDelete() {
        return executeUpdateDelete(defaultDatabase());
    }

    public long executeUpdateDelete(DatabaseWrapper databaseWrapper) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendTo(sql, args);
        long changed = SqlUtils.executeUpdateDelete(databaseWrapper, sql.toString(), args);
        notifyChange();
        return changed;
    }

    @Override
    public long count() {
        return count(defaultDatabase());
    }

    @Override
    public long count(DatabaseWrapper databaseWrapper) {
        if (kind() != Kind.SELECT) {
            return executeUpdateDelete(databaseWrapper);
        }
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        if (selectsAll()) {
            sql.append("SELECT COUNT(*) FROM (");
            appendTo(sql, args);
            sql.append(')');
        } else {
            appendTo(sql, args);
        }
        return SqlUtils.longForQuery(databaseWrapper, sql.toString(), args);
    }

    @Override
    public boolean hasData() {
        return count() > 0;
    }

    @Override
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        return count(databaseWrapper) > 0;
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
