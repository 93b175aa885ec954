// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Collection;

/**
 * A column holding double values; its methods make the conditions that test it.
 */
public class DoubleProperty extends BaseProperty<DoubleProperty> {

    public DoubleProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public DoubleProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public DoubleProperty(Class<?> table, String columnName, String aliasName) {
        super(table, NameAlias.builder(columnName).as(aliasName).build());
    }

    @Override
    protected DoubleProperty newProperty(NameAlias nameAlias) {
        return new DoubleProperty(table, nameAlias);
    }

    public Condition is(double value) {
        return getCondition().is(value);
    }

    public Condition eq(double value) {
        return getCondition().eq(value);
    }

    public Condition isNot(double value) {
        return getCondition().isNot(value);
    }

    public Condition notEq(double value) {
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

    public Condition greaterThan(double value) {
        return getCondition().greaterThan(value);
    }

    public Condition greaterThanOrEq(double value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Condition lessThan(double value) {
        return getCondition().lessThan(value);
    }

    public Condition lessThanOrEq(double value) {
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

    public Condition.Between between(double value) {
        return getCondition().between(value);
    }

    public Condition.In in(double firstValue, double... values) {
        Condition.In in = getCondition().in(firstValue);
        for (double value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In in(Collection<Double> values) {
        return getCondition().in(values);
    }

    public Condition.In notIn(double firstValue, double... values) {
        Condition.In in = getCondition().notIn(firstValue);
        for (double value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In notIn(Collection<Double> values) {
        return getCondition().notIn(values);
    }
}
