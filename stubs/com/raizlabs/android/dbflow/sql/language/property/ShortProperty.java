// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Collection;

/**
 * A column holding short values; its methods make the conditions that test it.
 */
public class ShortProperty extends BaseProperty<ShortProperty> {

    public ShortProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public ShortProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public ShortProperty(Class<?> table, String columnName, String aliasName) {
        super(table, NameAlias.builder(columnName).as(aliasName).build());
    }

    @Override
    protected ShortProperty newProperty(NameAlias nameAlias) {
        return new ShortProperty(table, nameAlias);
    }

    public Condition is(short value) {
        return getCondition().is(value);
    }

    public Condition eq(short value) {
        return getCondition().eq(value);
    }

    public Condition isNot(short value) {
        return getCondition().isNot(value);
    }

    public Condition notEq(short value) {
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

    public Condition greaterThan(short value) {
        return getCondition().greaterThan(value);
    }

    public Condition greaterThanOrEq(short value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Condition lessThan(short value) {
        return getCondition().lessThan(value);
    }

    public Condition lessThanOrEq(short value) {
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

    public Condition.Between between(short value) {
        return getCondition().between(value);
    }

    public Condition.In in(short firstValue, short... values) {
        Condition.In in = getCondition().in(firstValue);
        for (short value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In in(Collection<Short> values) {
        return getCondition().in(values);
    }

    public Condition.In notIn(short firstValue, short... values) {
        Condition.In in = getCondition().notIn(firstValue);
        for (short value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In notIn(Collection<Short> values) {
        return getCondition().notIn(values);
    }
}
