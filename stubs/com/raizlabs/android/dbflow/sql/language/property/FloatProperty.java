// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Collection;

/**
 * A column holding float values; its methods make the conditions that test it.
 */
public class FloatProperty extends BaseProperty<FloatProperty> {

    public FloatProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public FloatProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public FloatProperty(Class<?> table, String columnName, String aliasName) {
        super(table, NameAlias.builder(columnName).as(aliasName).build());
    }

    @Override
    protected FloatProperty newProperty(NameAlias nameAlias) {
        return new FloatProperty(table, nameAlias);
    }

    public Condition is(float value) {
        return getCondition().is(value);
    }

    public Condition eq(float value) {
        return getCondition().eq(value);
    }

    public Condition isNot(float value) {
        return getCondition().isNot(value);
    }

    public Condition notEq(float value) {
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

    public Condition greaterThan(float value) {
        return getCondition().greaterThan(value);
    }

    public Condition greaterThanOrEq(float value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Condition lessThan(float value) {
        return getCondition().lessThan(value);
    }

    public Condition lessThanOrEq(float value) {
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

    public Condition.Between between(float value) {
        return getCondition().between(value);
    }

    public Condition.In in(float firstValue, float... values) {
        Condition.In in = getCondition().in(firstValue);
        for (float value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In in(Collection<Float> values) {
        return getCondition().in(values);
    }

    public Condition.In notIn(float firstValue, float... values) {
        Condition.In in = getCondition().notIn(firstValue);
        for (float value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In notIn(Collection<Float> values) {
        return getCondition().notIn(values);
    }
}
