// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

/**
 * The shared part of the property classes: the table and the column's name.
 */
public abstract class BaseProperty<P extends BaseProperty> implements IProperty<P> {

    protected final Class<?> table;
    protected NameAlias nameAlias;

    protected BaseProperty(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    protected BaseProperty(Class<?> table, String columnName) {
        this(table, columnName == null ? null : NameAlias.of(columnName));
    }

    /**
     * @return a property of the same kind for the table with the given name.
     */
    protected abstract P newProperty(NameAlias nameAlias);

    protected Condition getCondition() {
        return Condition.column(getNameAlias());
    }

    private P operate(String operation, IProperty property) {
        return newProperty(NameAlias.joinNames(operation, nameAlias.getFullName(),
                property.getNameAlias().getFullName()));
    }

    @Override
    public P as(String aliasName) {
        return newProperty(nameAlias.newBuilder().as(aliasName).build());
    }

    @Override
    public P plus(IProperty property) {
        return operate("+", property);
    }

    @Override
    public P minus(IProperty property) {
        return operate("-", property);
    }

    @Override
    public P dividedBy(IProperty property) {
        return operate("/", property);
    }

    @Override
    public P multipliedBy(IProperty property) {
        return operate("*", property);
    }

    @Override
    public P mod(IProperty property) {
        return operate("%", property);
    }

    @Override
    public P concatenate(IProperty property) {
        return operate("||", property);
    }

    @Override
    public P distinct() {
        return newProperty(NameAlias.rawBuilder("DISTINCT " + nameAlias.getFullName()).build());
    }

    @Override
    public P withTable() {
        String tableName = table == null ? null : QueryBuilder.stripQuotes(FlowManager.getTableName(table));
        return newProperty(nameAlias.newBuilder().withTable(tableName).build());
    }

    @Override
    public P withTable(NameAlias tableNameAlias) {
        String tableName = tableNameAlias.getAliasNameRaw() != null
                ? tableNameAlias.getAliasNameRaw() : tableNameAlias.name();
        return newProperty(nameAlias.newBuilder().withTable(tableName).build());
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public String getCursorKey() {
        return nameAlias.getName();
    }

    @Override
    public String getDefinition() {
        return nameAlias.getFullQuery();
    }

    @Override
    public String getContainerKey() {
        return nameAlias.getNameAsKey();
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public OrderBy asc() {
        return OrderBy.fromProperty(this).ascending();
    }

    @Override
    public OrderBy desc() {
        return OrderBy.fromProperty(this).descending();
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public String toString() {
        return nameAlias.toString();
    }
}
