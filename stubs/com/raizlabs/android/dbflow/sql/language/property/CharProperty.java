// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Collection;

/**
 * A column holding char values; its methods make the conditions that test it.
 */
public class CharProperty extends BaseProperty<CharProperty> {

    public CharProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public CharProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public CharProperty(Class<?> table, String columnName, String aliasName) {
        super(table, NameAlias.builder(columnName).as(aliasName).build());
    }

    @Override
    protected CharProperty newProperty(NameAlias nameAlias) {
        return new CharProperty(table, nameAlias);
    }

    public Condition is(char value) {
        return getCondition().is(value);
    }

    public Condition eq(char value) {
        return getCondition().eq(value);
    }

    public Condition isNot(char value) {
        return getCondition().isNot(value);
    }

    public Condition notEq(char value) {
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

    public Condition greaterThan(char value) {
        return getCondition().greaterThan(value);
    }

    public Condition greaterThanOrEq(char value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Condition lessThan(char value) {
        return getCondition().lessThan(value);
    }

    public Condition lessThanOrEq(char value) {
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

    public Condition.Between between(char value) {
        return getCondition().between(value);
    }

    public Condition.In in(char firstValue, char... values) {
        Condition.In in = getCondition().in(firstValue);
        for (char value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In in(Collection<Character> values) {
        return getCondition().in(values);
    }

    public Condition.In notIn(char firstValue, char... values) {
        Condition.In in = getCondition().notIn(firstValue);
        for (char value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In notIn(Collection<Character> values) {
        return getCondition().notIn(values);
    }
}
