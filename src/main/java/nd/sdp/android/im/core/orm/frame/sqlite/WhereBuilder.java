/*
 * Builds a WHERE condition text together with a parallel argument list. Each and/or call appends
 * one column test, and a nested builder is wrapped in parentheses. Every value becomes a '?' whose
 * argument is added to mArgs in the same order as the placeholders. The conjunction is left out
 * while the text is still empty, so the first test never starts with AND or OR. toDbValue is the
 * shared conversion SqlInfo and ColumnField use to turn Java values into SQLite values.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Builds the condition of a WHERE clause. Values never go into the text: each is a '?' parameter,
 * and "in" / "not in" take a collection or an array.
 */
public class WhereBuilder {

    /**
     * The n-th '?' in mSql pairs with the n-th entry of mArgs; every append path writes the
     * placeholder and adds its argument together to keep that pairing.
     */
    private final StringBuilder mSql = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<Object>();

    private WhereBuilder() {
    }

    /** An empty condition. */
    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        // An empty text means this is the first test, so no conjunction is written.
        append(mSql.length() == 0 ? null : "AND", columnName, op, value);
        return this;
    }

    public WhereBuilder and(WhereBuilder where) {
        appendGroup(mSql.length() == 0 ? null : "AND", where);
        return this;
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        append(mSql.length() == 0 ? null : "OR", columnName, op, value);
        return this;
    }

    public WhereBuilder or(WhereBuilder where) {
        appendGroup(mSql.length() == 0 ? null : "OR", where);
        return this;
    }

    /** Appends a ready condition text, with its own '?' parameters. */
    public WhereBuilder expr(String expr, Object... args) {
        if (expr != null) {
            if (mSql.length() > 0) {
                // Only a space is put before the text, never AND or OR, so when expr follows other
                // tests any conjunction has to be part of expr itself.
                mSql.append(' ');
            }
            mSql.append(expr);
            if (args != null) {
                for (Object a : args) {
                    mArgs.add(a);
                }
            }
        }
        return this;
    }

    public int getWhereItemSize() {
        // Reports 1 for any non-empty condition however many tests it holds, because the builder
        // keeps no count.
        return mSql.length() == 0 ? 0 : 1;
    }

    public boolean isEmpty() {
        return mSql.length() == 0;
    }

    public String getSql() {
        return mSql.toString();
    }

    public List<Object> getArgs() {
        return mArgs;
    }

    private void appendGroup(String conj, WhereBuilder where) {
        // A null or empty group adds nothing, not even the conjunction, so and(b()) leaves the
        // condition unchanged.
        if (where == null || where.isEmpty()) {
            return;
        }
        if (conj != null) {
            mSql.append(' ').append(conj).append(' ');
        }
        // Parentheses keep the group's own AND/OR apart from the outer conjunction; its arguments
        // are appended after this builder's ones, matching the order of the '?' marks in the text.
        mSql.append('(').append(where.mSql).append(')');
        mArgs.addAll(where.mArgs);
    }

    private void append(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            mSql.append(' ').append(conj).append(' ');
        }
        // A null op means equality; the trimmed operator is compared in lower case, so "IN" and
        // "in" take the same path.
        String operator = op == null ? "=" : op.trim();
        String lower = operator.toLowerCase();
        // The column name is double-quoted as an identifier and is never bound as an argument.
        mSql.append('"').append(columnName).append('"');
        if (value == null) {
            // A comparison with NULL never matches in SQL, so equality and inequality with null
            // become IS NULL and IS NOT NULL; any other operator is written before a literal NULL
            // and adds no argument.
            if ("=".equals(lower) || "==".equals(lower) || "is".equals(lower)) {
                mSql.append(" IS NULL");
            } else if ("!=".equals(lower) || "<>".equals(lower) || "is not".equals(lower)) {
                mSql.append(" IS NOT NULL");
            } else {
                mSql.append(' ').append(operator).append(" NULL");
            }
            return;
        }
        if ("in".equals(lower) || "not in".equals(lower)) {
            List<Object> items = toList(value);
            // One '?' per item: "in" with {3, 5, 7} gives "col" in (?,?,?) and three arguments,
            // while an empty collection gives "col" in ().
            mSql.append(' ').append(operator).append(" (");
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    mSql.append(',');
                }
                mSql.append('?');
                mArgs.add(items.get(i));
            }
            mSql.append(')');
            return;
        }
        if ("between".equals(lower) || "not between".equals(lower)) {
            List<Object> items = toList(value);
            // Exactly two values are required; for example int[]{1, 9} yields "col" between ? AND
            // ? with arguments 1 and 9.
            if (items.size() != 2) {
                throw new IllegalArgumentException("between needs two values");
            }
            mSql.append(' ').append(operator).append(" ? AND ?");
            mArgs.add(items.get(0));
            mArgs.add(items.get(1));
            return;
        }
        mSql.append(' ').append(operator).append(" ?");
        mArgs.add(value);
    }

    private static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<Object>();
        if (value instanceof Collection) {
            list.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            int len = Array.getLength(value);
            for (int i = 0; i < len; i++) {
                list.add(Array.get(value, i));
            }
        } else {
            list.add(value);
        }
        return list;
    }

    /** Turns a Java value into the value stored in SQLite. */
    public static Object toDbValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            // Booleans become 1 or 0 and dates become epoch milliseconds, matching the INTEGER
            // column type ColumnField gives them.
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof java.sql.Date) {
            return ((java.sql.Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            // Enums are stored by constant name, which ColumnField reads back with Enum.valueOf.
            return ((Enum<?>) value).name();
        }
        if (value instanceof Number || value instanceof String || value instanceof byte[]) {
            return value;
        }
        // Any other type falls back to its toString text.
        return value.toString();
    }

    @Override
    public String toString() {
        return mSql.toString();
    }
}
