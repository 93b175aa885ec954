// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.Collection;

/**
 * A column holding byte values; its methods make the conditions that test it.
 */
public class ByteProperty extends BaseProperty<ByteProperty> {

    public ByteProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public ByteProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public ByteProperty(Class<?> table, String columnName, String aliasName) {
        super(table, NameAlias.builder(columnName).as(aliasName).build());
    }

    @Override
    protected ByteProperty newProperty(NameAlias nameAlias) {
        return new ByteProperty(table, nameAlias);
    }

    public Condition is(byte value) {
        return getCondition().is(value);
    }

    public Condition eq(byte value) {
        return getCondition().eq(value);
    }

    public Condition isNot(byte value) {
        return getCondition().isNot(value);
    }

    public Condition notEq(byte value) {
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

    public Condition greaterThan(byte value) {
        return getCondition().greaterThan(value);
    }

    public Condition greaterThanOrEq(byte value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Condition lessThan(byte value) {
        return getCondition().lessThan(value);
    }

    public Condition lessThanOrEq(byte value) {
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

    public Condition.Between between(byte value) {
        return getCondition().between(value);
    }

    public Condition.In in(byte firstValue, byte... values) {
        Condition.In in = getCondition().in(firstValue);
        for (byte value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In in(Collection<Byte> values) {
        return getCondition().in(values);
    }

    public Condition.In notIn(byte firstValue, byte... values) {
        Condition.In in = getCondition().notIn(firstValue);
        for (byte value : values) {
            in.and(value);
        }
        return in;
    }

    public Condition.In notIn(Collection<Byte> values) {
        return getCondition().notIn(values);
    }
}
