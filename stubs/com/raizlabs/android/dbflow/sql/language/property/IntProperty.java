// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Collection;

/**
 * A column holding int values; its methods make the conditions that test it.
 */
public class IntProperty extends BaseProperty<IntProperty> {

    public IntProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public IntProperty(Class<?> table, String columnName, String aliasName) {
        super(table, NameAlias.builder(columnName).as(aliasName).build());
    }

    @Override
    protected IntProperty newProperty(NameAlias nameAlias) {
        return new IntProperty(table, nameAlias);
    }

    public Condition is(int value) {
        return getCondition().is(value);
    }

    public Condition eq(int value) {
        return getCondition().eq(value);
    }

    public Condition isNot(int value) {
        return getCondition().isNot(value);
    }

    public Condition notEq(int value) {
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

    public Condition greaterThan(int value) {
        return getCondition().greaterThan(value);
    }

    public Condition greaterThanOrEq(int value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Condition lessThan(int value) {
        return getCondition().lessThan(value);
    }

    public Condition lessThanOrEq(int value) {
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

    public Condition.Between between(int value) {
        return getCondition().between(value);
    }

    public Condition.In in(int firstValue, int... values) {
        Condition.In in = getCondition().in(firstValue);
        for (int value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In in(Collection<Integer> values) {
        return getCondition().in(values);
    }

    public Condition.In notIn(int firstValue, int... values) {
        Condition.In in = getCondition().notIn(firstValue);
        for (int value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In notIn(Collection<Integer> values) {
        return getCondition().notIn(values);
    }
}
