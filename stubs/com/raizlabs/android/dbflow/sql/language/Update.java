// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * The start of an UPDATE of one table.
 */
public class Update<TModel> implements Query {

    private final Class<TModel> table;
    private ConflictAction conflictAction = ConflictAction.NONE;

    public Update(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    public Update<TModel> conflictAction(ConflictAction conflictAction) {
        this.conflictAction = conflictAction == null ? ConflictAction.NONE : conflictAction;
        return this;
    }

    public Update<TModel> or(ConflictAction conflictAction) {
        return conflictAction(conflictAction);
    }

    public Update<TModel> orRollback() {
        return conflictAction(ConflictAction.ROLLBACK);
    }

    public Update<TModel> orAbort() {
        return conflictAction(ConflictAction.ABORT);
    }

    public Update<TModel> orReplace() {
        return conflictAction(ConflictAction.REPLACE);
    }

    public Update<TModel> orFail() {
        return conflictAction(ConflictAction.FAIL);
    }

    public Update<TModel> orIgnore() {
        return conflictAction(ConflictAction.IGNORE);
    }

    public Set<TModel> set(SQLCondition... conditions) {
        return new Set<>(this, table).conditions(conditions);
    }

    @Override
    public String getQuery() {
        StringBuilder sql = new StringBuilder("UPDATE ");
        if (conflictAction != ConflictAction.NONE) {
            sql.append("OR ").append(conflictAction.name()).append(' ');
        }
        sql.append(QueryBuilder.quoteIfNeeded(QueryBuilder.stripQuotes(FlowManager.getTableName(table))));
        return sql.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
