// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;
import java.util.Map;

/**
 * The SET part of an UPDATE: the new values of columns.
 */
public class Set<TModel> extends BaseQueriable<TModel> implements WhereBase<TModel> {

    private final Update<TModel> update;
    private final ConditionGroup conditionGroup = ConditionGroup.nonGroupingClause();

    public Set(Update<TModel> update, Class<TModel> table) {
        super(table);
        this.update = update;
    }

    public Set<TModel> conditions(SQLCondition... conditions) {
        conditionGroup.andAll(conditions);
        return this;
    }

    /**
     * Sets every column of the values to its value.
     */
    public Set<TModel> conditionValues(ContentValues contentValues) {
        for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
            conditionGroup.and(new Property<Object>(getTable(), entry.getKey()).is(entry.getValue()));
        }
        return this;
    }

    public Where<TModel> where(SQLCondition... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(update.getQuery()).append(" SET ");
        conditionGroup.appendAssignments(sql, args);
    }

    @Override
    Kind kind() {
        return Kind.UPDATE;
    }
}
