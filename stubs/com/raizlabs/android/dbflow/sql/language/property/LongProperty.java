// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Collection;

/**
 * A column holding long values; its methods make the conditions that test it.
 */
public class LongProperty extends BaseProperty<LongProperty> {

    public LongProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public LongProperty(Class<?> table, String columnName, String aliasName) {
        super(table, NameAlias.builder(columnName).as(aliasName).build());
    }

    @Override
    protected LongProperty newProperty(NameAlias nameAlias) {
        return new LongProperty(table, nameAlias);
    }

    public Condition is(long value) {
        return getCondition().is(value);
    }

    public Condition eq(long value) {
        return getCondition().eq(value);
    }

    public Condition isNot(long value) {
        return getCondition().isNot(value);
    }

    public Condition notEq(long value) {
        return getCondition().notEq(value);
    }

    public Condition is(IProperty property) {
        return getCondition().is(property);
    }

    public Condition eq(IProperty property) {
        return getCondition().eq(property);
    }

    public Condition isNot(IProperty property) {
        return getCondition().isNot(property);
    }

    public Condition notEq(IProperty property) {
        return getCondition().notEq(property);
    }

    public Condition greaterThan(long value) {
        return getCondition().greaterThan(value);
    }

    public Condition greaterThanOrEq(long value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Condition lessThan(long value) {
        return getCondition().lessThan(value);
    }

    public Condition lessThanOrEq(long value) {
        return getCondition().lessThanOrEq(value);
    }

    public Condition greaterThan(IProperty property) {
        return getCondition().greaterThan(property);
    }

    public Condition lessThan(IProperty property) {
        return getCondition().lessThan(property);
    }

    public Condition isNull() {
        return getCondition().isNull();
    }

    public Condition isNotNull() {
        return getCondition().isNotNull();
    }

    public Condition.Between between(long value) {
        return getCondition().between(value);
    }

    public Condition.In in(long firstValue, long... values) {
        Condition.In in = getCondition().in(firstValue);
        for (long value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In in(Collection<Long> values) {
        return getCondition().in(values);
    }

    public Condition.In notIn(long firstValue, long... values) {
        Condition.In in = getCondition().notIn(firstValue);
        for (long value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In notIn(Collection<Long> values) {
        return getCondition().notIn(values);
    }
}
