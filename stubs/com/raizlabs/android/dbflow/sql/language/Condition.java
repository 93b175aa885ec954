// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A test of one column against a value (or values). Values become SQL parameters when the query
 * runs.
 */
public class Condition implements SQLCondition {

    /**
     * The operators a condition can use.
     */
    public static class Operation {
        public static final String EQUALS = "=";
        public static final String NOT_EQUALS = "!=";
        public static final String CONCATENATE = "||";
        public static final String GREATER_THAN = ">";
        public static final String GREATER_THAN_OR_EQUALS = ">=";
        public static final String LESS_THAN = "<";
        public static final String LESS_THAN_OR_EQUALS = "<=";
        public static final String LIKE = "LIKE";
        public static final String NOT_LIKE = "NOT LIKE";
        public static final String GLOB = "GLOB";
        public static final String IS_NULL = "IS NULL";
        public static final String IS_NOT_NULL = "IS NOT NULL";
        public static final String IN = "IN";
        public static final String NOT_IN = "NOT IN";
        public static final String BETWEEN = "BETWEEN";
        public static final String AND = "AND";
        public static final String OR = "OR";
    }

    protected final NameAlias nameAlias;
    protected String operation = Operation.EQUALS;
    protected Object value;
    protected String postArgument;

    Condition(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    public static Condition column(NameAlias column) {
        return new Condition(column);
    }

    public static Condition column(String columnName) {
        return new Condition(NameAlias.of(columnName));
    }

    private Condition set(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        return this;
    }

    public Condition is(Object value) {
        return set(Operation.EQUALS, value);
    }

    public Condition eq(Object value) {
        return is(value);
    }

    public Condition isNot(Object value) {
        return set(Operation.NOT_EQUALS, value);
    }

    public Condition notEq(Object value) {
        return isNot(value);
    }

    public Condition like(String value) {
        return set(Operation.LIKE, value);
    }

    public Condition notLike(String value) {
        return set(Operation.NOT_LIKE, value);
    }

    public Condition glob(String value) {
        return set(Operation.GLOB, value);
    }

    public Condition greaterThan(Object value) {
        return set(Operation.GREATER_THAN, value);
    }

    public Condition greaterThanOrEq(Object value) {
        return set(Operation.GREATER_THAN_OR_EQUALS, value);
    }

    public Condition lessThan(Object value) {
        return set(Operation.LESS_THAN, value);
    }

    public Condition lessThanOrEq(Object value) {
        return set(Operation.LESS_THAN_OR_EQUALS, value);
    }

    public Condition isNull() {
        return set(Operation.IS_NULL, null);
    }

    public Condition isNotNull() {
        return set(Operation.IS_NOT_NULL, null);
    }

    public Condition concatenate(Object value) {
        return set(Operation.CONCATENATE, value);
    }

    public Condition collate(String collation) {
        this.postArgument = "COLLATE " + collation;
        return this;
    }

    public Between between(Object value) {
        return new Between(nameAlias, value);
    }

    public In in(Object firstArgument, Object... arguments) {
        In in = new In(nameAlias, false);
        in.and(firstArgument);
        for (Object argument : arguments) {
            in.and(argument);
        }
        return in;
    }

    public In in(Collection<?> values) {
        In in = new In(nameAlias, false);
        in.values.addAll(values);
        return in;
    }

    public In notIn(Object firstArgument, Object... arguments) {
        In in = new In(nameAlias, true);
        in.and(firstArgument);
        for (Object argument : arguments) {
            in.and(argument);
        }
        return in;
    }

    public In notIn(Collection<?> values) {
        In in = new In(nameAlias, true);
        in.values.addAll(values);
        return in;
    }

    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public String columnName() {
        return nameAlias.getFullName();
    }

    @Override
    public String operation() {
        return operation;
    }

    @Override
    public Object value() {
        return value;
    }

    /**
     * Writes a value: a column or expression as its SQL, anything else as a parameter (or a
     * literal when args is null).
     */
    static void appendValue(StringBuilder sql, List<Object> args, Object value) {
        if (value instanceof IProperty) {
            sql.append(((IProperty) value).getNameAlias().getFullName());
        } else if (value instanceof NameAlias) {
            sql.append(((NameAlias) value).getFullName());
        } else if (value instanceof BaseQueriable) {
            sql.append('(');
            ((BaseQueriable) value).appendTo(sql, args);
            sql.append(')');
        } else if (value instanceof Query && !(value instanceof SQLCondition)) {
            sql.append(((Query) value).getQuery());
        } else {
            Object dbValue = SqlUtils.toDbValue(value);
            if (args == null) {
                sql.append(SqlUtils.literal(dbValue));
            } else {
                sql.append('?');
                args.add(dbValue);
            }
        }
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(columnName());
        if (Operation.IS_NULL.equals(operation) || Operation.IS_NOT_NULL.equals(operation)) {
            sql.append(' ').append(operation);
        } else if (value == null && Operation.EQUALS.equals(operation)) {
            sql.append(" IS NULL");
        } else if (value == null && Operation.NOT_EQUALS.equals(operation)) {
            sql.append(" IS NOT NULL");
        } else {
            sql.append(' ').append(operation).append(' ');
            appendValue(sql, args, value);
        }
        if (postArgument != null) {
            sql.append(' ').append(postArgument);
        }
    }

    /**
     * Writes the condition as an assignment for an UPDATE's SET clause.
     */
    void appendAssignment(StringBuilder sql, List<Object> args) {
        sql.append(nameAlias.getName()).append('=');
        appendValue(sql, args, value);
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        StringBuilder sql = new StringBuilder();
        appendTo(sql, null);
        queryBuilder.append(sql);
    }

    @Override
    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendTo(sql, null);
        return sql.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /**
     * column BETWEEN a AND b.
     */
    public static class Between extends Condition {
        private Object secondValue;

        Between(NameAlias nameAlias, Object value) {
            super(nameAlias);
            this.operation = Operation.BETWEEN;
            this.value = value;
        }

        public Between and(Object secondValue) {
            this.secondValue = secondValue;
            return this;
        }

        public Object secondValue() {
            return secondValue;
        }

        /**
         * A COLLATE set through collate is not written here, unlike DBFlow, whose BETWEEN adds it
         * after the second value.
         */
        @Override
        public void appendTo(StringBuilder sql, List<Object> args) {
            sql.append(columnName()).append(" BETWEEN ");
            appendValue(sql, args, value);
            sql.append(" AND ");
            appendValue(sql, args, secondValue);
        }
    }

    /**
     * column IN (a, b, ...) or NOT IN.
     */
    public static class In extends Condition {
        private final List<Object> values = new ArrayList<>();

        In(NameAlias nameAlias, boolean isNot) {
            super(nameAlias);
            this.operation = isNot ? Operation.NOT_IN : Operation.IN;
        }

        public In and(Object argument) {
            values.add(argument);
            return this;
        }

        public In and(Object... arguments) {
            values.addAll(Arrays.asList(arguments));
            return this;
        }

        @Override
        public Object value() {
            return values;
        }

        @Override
        public void appendTo(StringBuilder sql, List<Object> args) {
            sql.append(columnName()).append(' ').append(operation).append(" (");
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                appendValue(sql, args, values.get(i));
            }
            sql.append(')');
        }
    }
}
