// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/**
 * The FROM part of a SELECT or DELETE, naming its table.
 */
public class From<TModel> extends BaseModelQueriable<TModel> implements WhereBase<TModel> {

    private final Query queryBase;
    private String alias;

    public From(Query queryBase, Class<TModel> table) {
        super(table);
        this.queryBase = queryBase;
    }

    public From<TModel> as(String alias) {
        this.alias = alias;
        return this;
    }

    public Query getQueryBuilderBase() {
        return queryBase;
    }

    public Where<TModel> where(SQLCondition... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<TModel> where() {
        return new Where<>(this);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<TModel> orderBy(NameAlias nameAlias, boolean ascending) {
        return where().orderBy(nameAlias, ascending);
    }

    public Where<TModel> orderBy(OrderBy orderBy) {
        return where().orderBy(orderBy);
    }

    public Where<TModel> groupBy(IProperty... properties) {
        return where().groupBy(properties);
    }

    public Where<TModel> limit(int count) {
        return where().limit(count);
    }

    public Where<TModel> offset(int offset) {
        return where().offset(offset);
    }

    public Where<TModel> having(SQLCondition... conditions) {
        return where().having(conditions);
    }

    public Where<TModel> andAll(List<? extends SQLCondition> conditions) {
        return where().andAll(conditions);
    }

    @Override
    void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(queryBase.getQuery()).append(" FROM ")
                .append(QueryBuilder.quoteIfNeeded(
                        QueryBuilder.stripQuotes(FlowManager.getTableName(getTable()))));
        if (alias != null) {
            sql.append(" AS ").append(QueryBuilder.quoteIfNeeded(alias));
        }
    }

    @Override
    Kind kind() {
        return queryBase instanceof Delete ? Kind.DELETE : Kind.SELECT;
    }

    @Override
    boolean selectsAll() {
        return !(queryBase instanceof Select) || ((Select) queryBase).selectsAll();
    }
}
