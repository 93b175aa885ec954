// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A column or table name with an optional table qualifier and an optional alias. Raw names
 * (expressions such as COUNT(*)) are written as given.
 */
public class NameAlias implements Query {

    private final String name;
    private final String aliasName;
    private final String tableName;
    private final boolean raw;

    private NameAlias(Builder builder) {
        this.name = builder.raw ? builder.name : QueryBuilder.stripQuotes(builder.name);
        this.aliasName = builder.alias == null ? null : QueryBuilder.stripQuotes(builder.alias);
        this.tableName = builder.tableName == null ? null : QueryBuilder.stripQuotes(builder.tableName);
        this.raw = builder.raw;
    }

    public NameAlias(String name) {
        this(new Builder(name));
    }

    public NameAlias(String name, String alias) {
        this(new Builder(name).as(alias));
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static Builder rawBuilder(String name) {
        return new Builder(name).shouldAddIdentifierToName(false);
    }

    public static NameAlias of(String name) {
        return builder(name).build();
    }

    public static NameAlias of(String name, String alias) {
        return builder(name).as(alias).build();
    }

    public static NameAlias ofTable(String tableName, String name) {
        return builder(name).withTable(tableName).build();
    }

    /**
     * @return the names joined by the operation, as one raw name, e.g. `a` * `b`.
     */
    public static NameAlias joinNames(String operation, String... names) {
        return rawBuilder(QueryBuilder.join(" " + operation + " ", names)).build();
    }

    /**
     * @return the bare name, without quotes.
     */
    public String name() {
        return name;
    }

    /**
     * @return the name as written in SQL (quoted unless raw), without the table.
     */
    public String getName() {
        return raw ? name : QueryBuilder.quoteIfNeeded(name);
    }

    public String getAliasName() {
        return aliasName == null ? null : QueryBuilder.quoteIfNeeded(aliasName);
    }

    public String getAliasNameRaw() {
        return aliasName;
    }

    public String tableName() {
        return tableName;
    }

    public boolean isRaw() {
        return raw;
    }

    /**
     * @return the name with its table qualifier, without the alias.
     */
    public String getFullName() {
        if (tableName != null && !raw) {
            return QueryBuilder.quote(tableName) + "." + getName();
        }
        return getName();
    }

    /**
     * @return the key under which the column appears in a cursor: the alias if set, else the name.
     */
    public String getNameAsKey() {
        return aliasName != null ? aliasName : name;
    }

    /**
     * @return the full name followed by AS and the alias when one is set.
     */
    public String getFullQuery() {
        String query = getFullName();
        if (aliasName != null) {
            query += " AS " + getAliasName();
        }
        return query;
    }

    @Override
    public String getQuery() {
        return getFullQuery();
    }

    @Override
    public String toString() {
        return getFullQuery();
    }

    public Builder newBuilder() {
        Builder builder = new Builder(name).as(aliasName).withTable(tableName);
        builder.raw = raw;
        return builder;
    }

    /**
     * Builds a NameAlias.
     */
    public static class Builder {
        private final String name;
        private String alias;
        private String tableName;
        private boolean raw;

        public Builder(String name) {
            this.name = name;
        }

        public Builder as(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder withTable(String tableName) {
            this.tableName = tableName;
            return this;
        }

        public Builder shouldAddIdentifierToName(boolean shouldAdd) {
            this.raw = !shouldAdd;
            return this;
        }

        /**
         * This stub ignores the flag and always quotes the alias where needed, unlike DBFlow,
         * where false leaves the alias unquoted.
         */
        public Builder shouldAddIdentifierToAliasName(boolean shouldAdd) {
            return this;
        }

        /**
         * This stub drops the keyword, unlike DBFlow, which writes it (e.g. DISTINCT) in front of
         * the name.
         */
        public Builder keyword(String keyword) {
            return this;
        }

        public NameAlias build() {
            return new NameAlias(this);
        }
    }
}
