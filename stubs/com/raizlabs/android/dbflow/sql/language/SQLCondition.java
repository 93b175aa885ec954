// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/**
 * One part of a WHERE (or SET) clause.
 */
public interface SQLCondition extends Query {

    /**
     * Writes the condition with its values as escaped literals.
     */
    void appendConditionToQuery(QueryBuilder queryBuilder);

    /**
     * Writes the condition with a "?" for every value and adds the values to args, in order. With
     * args null the values are written as escaped literals.
     */
    void appendTo(StringBuilder sql, List<Object> args);

    /**
     * @return the column name this condition tests, or null for a group.
     */
    String columnName();

    /**
     * @return the operator, e.g. "=" or "IN".
     */
    String operation();

    /**
     * @return the value compared against.
     */
    Object value();
}
