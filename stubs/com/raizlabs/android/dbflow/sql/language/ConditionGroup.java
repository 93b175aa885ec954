// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Conditions joined by AND / OR, written in parentheses when nested in another group.
 */
public class ConditionGroup implements SQLCondition, Iterable<SQLCondition> {

    private final List<SQLCondition> conditions = new ArrayList<>();
    /**
     * separators.get(i) joins conditions i-1 and i; separators.get(0) is unused.
     */
    private final List<String> separators = new ArrayList<>();
    private boolean useParenthesis = true;
    private boolean allCommaSeparated;

    public ConditionGroup() {
    }

    /**
     * @return an empty group that writes parentheses when nested.
     */
    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public static ConditionGroup clause(SQLCondition... conditions) {
        return new ConditionGroup().andAll(conditions);
    }

    /**
     * @return an empty group that writes no parentheses.
     */
    public static ConditionGroup nonGroupingClause() {
        return new ConditionGroup().setUseParenthesis(false);
    }

    public static ConditionGroup nonGroupingClause(SQLCondition... conditions) {
        return nonGroupingClause().andAll(conditions);
    }

    public ConditionGroup setUseParenthesis(boolean useParenthesis) {
        this.useParenthesis = useParenthesis;
        return this;
    }

    public ConditionGroup setAllCommaSeparated(boolean allCommaSeparated) {
        this.allCommaSeparated = allCommaSeparated;
        return this;
    }

    private ConditionGroup operator(String operator, SQLCondition condition) {
        if (condition != null) {
            separators.add(operator);
            conditions.add(condition);
        }
        return this;
    }

    public ConditionGroup and(SQLCondition condition) {
        return operator(Condition.Operation.AND, condition);
    }

    public ConditionGroup or(SQLCondition condition) {
        return operator(Condition.Operation.OR, condition);
    }

    public ConditionGroup andAll(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            and(condition);
        }
        return this;
    }

    public ConditionGroup andAll(List<? extends SQLCondition> conditions) {
        for (SQLCondition condition : conditions) {
            and(condition);
        }
        return this;
    }

    public ConditionGroup orAll(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            or(condition);
        }
        return this;
    }

    public ConditionGroup orAll(List<? extends SQLCondition> conditions) {
        for (SQLCondition condition : conditions) {
            or(condition);
        }
        return this;
    }

    public List<SQLCondition> getConditions() {
        return conditions;
    }

    public int size() {
        return conditions.size();
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public Iterator<SQLCondition> iterator() {
        return conditions.iterator();
    }

    /**
     * Writes the conditions without the surrounding parentheses.
     */
    void appendInner(StringBuilder sql, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(allCommaSeparated ? "," : " " + separators.get(i) + " ");
            }
            SQLCondition condition = conditions.get(i);
            if (condition instanceof ConditionGroup) {
                ConditionGroup group = (ConditionGroup) condition;
                boolean parenthesis = group.useParenthesis && group.size() > 0;
                if (parenthesis) {
                    sql.append('(');
                }
                group.appendInner(sql, args);
                if (parenthesis) {
                    sql.append(')');
                }
            } else {
                condition.appendTo(sql, args);
            }
        }
    }

    /**
     * Writes the conditions as the assignments of a SET clause.
     */
    void appendAssignments(StringBuilder sql, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(',');
            }
            SQLCondition condition = conditions.get(i);
            if (condition instanceof Condition) {
                ((Condition) condition).appendAssignment(sql, args);
            } else {
                condition.appendTo(sql, args);
            }
        }
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        boolean parenthesis = useParenthesis && conditions.size() > 0;
        if (parenthesis) {
            sql.append('(');
        }
        appendInner(sql, args);
        if (parenthesis) {
            sql.append(')');
        }
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        StringBuilder sql = new StringBuilder();
        appendTo(sql, null);
        queryBuilder.append(sql);
    }

    @Override
    public String columnName() {
        return null;
    }

    @Override
    public String operation() {
        return null;
    }

    @Override
    public Object value() {
        return conditions;
    }

    @Override
    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendInner(sql, null);
        return sql.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
