// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * One term of an ORDER BY clause.
 */
public class OrderBy implements Query {

    public static final String ASCENDING = "ASC";
    public static final String DESCENDING = "DESC";

    private final String column;
    private boolean ascending = true;
    private String collation;

    private OrderBy(String column) {
        this.column = column;
    }

    public OrderBy(NameAlias column, boolean ascending) {
        this(column.getFullName());
        this.ascending = ascending;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property.getNameAlias().getFullName());
    }

    public static OrderBy fromNameAlias(NameAlias nameAlias) {
        return new OrderBy(nameAlias.getFullName());
    }

    /**
     * @return an ORDER BY term written as given.
     */
    public static OrderBy fromString(String orderByString) {
        OrderBy orderBy = new OrderBy(orderByString);
        orderBy.ascending = true;
        orderBy.raw = true;
        return orderBy;
    }

    private boolean raw;

    public OrderBy ascending() {
        ascending = true;
        return this;
    }

    public OrderBy descending() {
        ascending = false;
        return this;
    }

    public OrderBy collate(String collation) {
        this.collation = collation;
        return this;
    }

    @Override
    public String getQuery() {
        if (raw) {
            return column;
        }
        StringBuilder query = new StringBuilder(column);
        if (collation != null) {
            query.append(" COLLATE ").append(collation);
        }
        query.append(' ').append(ascending ? ASCENDING : DESCENDING);
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
