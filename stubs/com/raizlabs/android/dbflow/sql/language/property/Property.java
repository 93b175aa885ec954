// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Collection;

/**
 * A column holding values of type T; its methods make the conditions that test it.
 */
public class Property<T> extends BaseProperty<Property<T>> {

    public static final Property<String> ALL_PROPERTY =
            new Property<>(null, NameAlias.rawBuilder("*").build());

    public static final Property<?> NO_PROPERTY =
            new Property<>(null, NameAlias.rawBuilder("").build());

    public Property(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Property(Class<?> table, String columnName, String aliasName) {
        super(table, NameAlias.builder(columnName).as(aliasName).build());
    }

    @Override
    protected Property<T> newProperty(NameAlias nameAlias) {
        return new Property<>(table, nameAlias);
    }

    public Condition is(T value) {
        return getCondition().is(value);
    }

    public Condition eq(T value) {
        return getCondition().eq(value);
    }

    public Condition isNot(T value) {
        return getCondition().isNot(value);
    }

    public Condition notEq(T value) {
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

    public Condition like(String value) {
        return getCondition().like(value);
    }

    public Condition notLike(String value) {
        return getCondition().notLike(value);
    }

    public Condition glob(String value) {
        return getCondition().glob(value);
    }

    public Condition greaterThan(T value) {
        return getCondition().greaterThan(value);
    }

    public Condition greaterThanOrEq(T value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Condition lessThan(T value) {
        return getCondition().lessThan(value);
    }

    public Condition lessThanOrEq(T value) {
        return getCondition().lessThanOrEq(value);
    }

    public Condition isNull() {
        return getCondition().isNull();
    }

    public Condition isNotNull() {
        return getCondition().isNotNull();
    }

    public Condition.Between between(T value) {
        return getCondition().between(value);
    }

    @SafeVarargs
    public final Condition.In in(T firstValue, T... values) {
        return getCondition().in(firstValue, (Object[]) values);
    }

    public Condition.In in(Collection<T> values) {
        return getCondition().in(values);
    }

    @SafeVarargs
    public final Condition.In notIn(T firstValue, T... values) {
        return getCondition().notIn(firstValue, (Object[]) values);
    }

    public Condition.In notIn(Collection<T> values) {
        return getCondition().notIn(values);
    }

    public Condition concatenate(T value) {
        return getCondition().concatenate(value);
    }
}
