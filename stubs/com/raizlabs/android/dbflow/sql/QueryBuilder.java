// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql;

/**
 * Builds SQL text piece by piece, and quotes names with backticks.
 */
public class QueryBuilder<Q extends QueryBuilder> implements Query {

    private static final char QUOTE = '`';

    protected final StringBuilder query = new StringBuilder();

    public QueryBuilder() {
    }

    public QueryBuilder(Object object) {
        append(object);
    }

    @SuppressWarnings("unchecked")
    private Q self() {
        return (Q) this;
    }

    public Q append(Object object) {
        query.append(object);
        return self();
    }

    public Q appendSpace() {
        query.append(' ');
        return self();
    }

    public Q appendSpaceSeparated(Object object) {
        appendSpace();
        append(object);
        return appendSpace();
    }

    public Q appendParenthesisEnclosed(Object object) {
        append("(");
        append(object);
        return append(")");
    }

    /**
     * In this stub this quotes only when quoteIfNeeded would, so "*", dotted or bracketed names
     * stay bare; DBFlow's appendQuoted backtick-quotes any name except "*".
     */
    public Q appendQuoted(String name) {
        return append(quoteIfNeeded(name));
    }

    public Q appendQuotedIfNeeded(String name) {
        return append(quoteIfNeeded(name));
    }

    public Q appendSQLiteType(SQLiteType type) {
        return append(type.name());
    }

    public Q appendOptional(Object object) {
        if (object != null) {
            append(object);
        }
        return self();
    }

    public Q appendArray(Object... objects) {
        return append(join(", ", objects));
    }

    public Q appendQualifier(String name, String value) {
        if (value != null && value.length() > 0) {
            if (name != null) {
                append(name);
            }
            appendSpaceSeparated(value);
        }
        return self();
    }

    @Override
    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /**
     * @return the name between backticks, unless it already is quoted, is "*" or holds a dot
     *     (already qualified) or a bracket (an expression).
     */
    public static String quoteIfNeeded(String name) {
        if (name == null) {
            return null;
        }
        // In this stub a name holding a dot or a bracket stays unquoted, while DBFlow's
        // quoteIfNeeded quotes every non-null name that is not already between backticks.
        if (name.equals("*") || isQuoted(name) || name.contains(".") || name.contains("(")) {
            return name;
        }
        return quote(name);
    }

    public static String quote(String name) {
        return QUOTE + name.replace(".", "`.`") + QUOTE;
    }

    public static boolean isQuoted(String name) {
        return name != null && name.length() >= 2 && name.charAt(0) == QUOTE
                && name.charAt(name.length() - 1) == QUOTE;
    }

    public static String stripQuotes(String name) {
        if (isQuoted(name)) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    public static String join(CharSequence delimiter, Object[] tokens) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object token : tokens) {
            if (!first) {
                builder.append(delimiter);
            }
            first = false;
            builder.append(token);
        }
        return builder.toString();
    }

    public static String join(CharSequence delimiter, Iterable<?> tokens) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object token : tokens) {
            if (!first) {
                builder.append(delimiter);
            }
            first = false;
            builder.append(token);
        }
        return builder.toString();
    }
}
