// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start of a SELECT: the columns (none means all) and DISTINCT.
 */
public class Select implements Query {

    private final List<IProperty> properties = new ArrayList<>();
    private boolean distinct;

    public Select(IProperty... properties) {
        if (properties != null) {
            this.properties.addAll(Arrays.asList(properties));
        }
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public Select all() {
        distinct = false;
        return this;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    boolean selectsAll() {
        return properties.isEmpty();
    }

    @Override
    public String getQuery() {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (distinct) {
            sql.append("DISTINCT ");
        }
        if (properties.isEmpty()) {
            sql.append('*');
        } else {
            for (int i = 0; i < properties.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(properties.get(i).getNameAlias().getFullQuery());
            }
        }
        return sql.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
