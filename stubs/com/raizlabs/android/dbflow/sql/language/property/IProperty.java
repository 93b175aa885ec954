// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

/**
 * A column (or an expression over columns) of a table.
 */
public interface IProperty<P extends IProperty> extends Query {

    P as(String aliasName);

    P plus(IProperty property);

    P minus(IProperty property);

    P dividedBy(IProperty property);

    P multipliedBy(IProperty property);

    P mod(IProperty property);

    P concatenate(IProperty property);

    P distinct();

    P withTable();

    P withTable(NameAlias tableNameAlias);

    NameAlias getNameAlias();

    /**
     * @return the key of this column in ContentValues (the quoted name).
     */
    String getCursorKey();

    /**
     * @return the name with its alias, as written in a projection.
     */
    String getDefinition();

    /**
     * @return the unquoted name, as kept in a model container.
     */
    String getContainerKey();

    Class<?> getTable();

    OrderBy asc();

    OrderBy desc();
}
