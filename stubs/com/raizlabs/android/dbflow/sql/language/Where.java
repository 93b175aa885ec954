// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE clause of a statement with its GROUP BY, HAVING, ORDER BY, LIMIT and OFFSET.
 */
public class Where<TModel> extends BaseModelQueriable<TModel> {

    private final BaseQueriable<TModel> whereBase;
    private final ConditionGroup conditionGroup = ConditionGroup.nonGroupingClause();
    private final List<IProperty> groupByList = new ArrayList<>();
    private final ConditionGroup havingGroup = ConditionGroup.nonGroupingClause();
    private final List<OrderBy> orderByList = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    @SuppressWarnings("unchecked")
    public Where(WhereBase<TModel> whereBase, SQLCondition... conditions) {
        super(whereBase.getTable());
        this.whereBase = (BaseQueriable<TModel>) whereBase;
        if (conditions != null) {
            conditionGroup.andAll(conditions);
        }
    }

    public Where<TModel> and(SQLCondition condition) {
        conditionGroup.and(condition);
        return this;
    }

    public Where<TModel> or(SQLCondition condition) {
        conditionGroup.or(condition);
        return this;
    }

    public Where<TModel> andAll(List<? extends SQLCondition> conditions) {
        conditionGroup.andAll(conditions);
        return this;
    }

    public Where<TModel> andAll(SQLCondition... conditions) {
        conditionGroup.andAll(conditions);
        return this;
    }

    public Where<TModel> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupByList.add(property);
        }
        return this;
    }

    public Where<TModel> groupBy(NameAlias... columns) {
        for (NameAlias column : columns) {
            groupByList.add(new com.raizlabs.android.dbflow.sql.language.property.Property<>(null, column));
        }
        return this;
    }

    public Where<TModel> having(SQLCondition... conditions) {
        havingGroup.andAll(conditions);
        return this;
    }

    public Where<TModel> orderBy(NameAlias nameAlias, boolean ascending) {
        orderByList.add(new OrderBy(nameAlias, ascending));
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderByList.add(new OrderBy(property.getNameAlias(), ascending));
        return this;
    }

    public Where<TModel> orderBy(OrderBy orderBy) {
        orderByList.add(orderBy);
        return this;
    }

    public Where<TModel> orderByAll(List<OrderBy> orderBies) {
        if (orderBies != null) {
            orderByList.addAll(orderBies);
        }
        return this;
    }

    /**
     * Orders by text written as given, e.g. "`time` DESC".
     */
    public Where<TModel> orderBy(String orderBy) {
        orderByList.add(OrderBy.fromString(orderBy));
        return this;
    }

    public Where<TModel> limit(int count) {
        this.limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * @return true when at least one row meets the conditions.
     */
    public boolean exists() {
        return hasData();
    }

    public boolean exists(DatabaseWrapper databaseWrapper) {
        return hasData(databaseWrapper);
    }

    @Override
    public TModel querySingle(DatabaseWrapper databaseWrapper) {
        int oldLimit = limit;
        // Unlike DBFlow, whose Where.querySingle calls limit(1) and leaves that limit on the
        // statement, this stub adds LIMIT 1 only to a SELECT that has no limit, and restores the
        // previous limit afterwards; a statement with limit(5) therefore runs here with LIMIT 5,
        // where DBFlow would run it with LIMIT 1.
        if (kind() == Kind.SELECT && limit < 0) {
            limit = 1;
        }
        try {
            return super.querySingle(databaseWrapper);
        } finally {
            limit = oldLimit;
        }
    }

    @Override
    void appendTo(StringBuilder sql, List<Object> args) {
        whereBase.appendTo(sql, args);
        if (!conditionGroup.isEmpty()) {
            sql.append(" WHERE ");
            conditionGroup.appendInner(sql, args);
        }
        if (!groupByList.isEmpty()) {
            sql.append(" GROUP BY ");
            for (int i = 0; i < groupByList.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(groupByList.get(i).getNameAlias().getFullName());
            }
        }
        if (!havingGroup.isEmpty()) {
            sql.append(" HAVING ");
            havingGroup.appendInner(sql, args);
        }
        if (!orderByList.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderByList.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(orderByList.get(i).getQuery());
            }
        }
        // With an offset but no limit, this stub writes LIMIT -1 before the OFFSET, for example "
        // LIMIT -1 OFFSET 20"; DBFlow writes OFFSET on its own in that case.
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        } else if (offset >= 0) {
            sql.append(" LIMIT -1");
        }
        if (offset >= 0) {
            sql.append(" OFFSET ").append(offset);
        }
    }

    @Override
    Kind kind() {
        return whereBase.kind();
    }

    @Override
    boolean selectsAll() {
        return whereBase.selectsAll();
    }
}
