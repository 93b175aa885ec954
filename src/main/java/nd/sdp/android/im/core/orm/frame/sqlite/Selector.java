/*
 * Builds SELECT and SELECT COUNT(*) statements as SqlInfo objects from state gathered by chained
 * calls, each returning this. Conditions live in one WhereBuilder whose SQL and bind arguments are
 * copied into the SqlInfo. The raw expr text, ORDER BY terms, limit and offset are appended in
 * that order by build. toSqlInfo and toCountSqlInfo share build and differ only in the head and
 * whether order and limit are added.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.table.Table;

/**
 * A SELECT on the table of an entity class: conditions, order, limit and offset.
 * The table is the class's own unless a name is given here or to the DbUtils call.
 */
public class Selector {

    private final Class<?> mEntityType;
    /**
     * null means the class's default table, looked up on each getTableName call.
     */
    private String mTableName;
    /**
     * Holds all conditions; and/or start it on first use and then extend it in place.
     */
    private WhereBuilder mWhere;
    private String mExpr;
    private final List<String> mOrderBy = new ArrayList<String>();
    /**
     * Zero or less means no limit; mOffset likewise means no offset at zero or less.
     */
    private int mLimit;
    private int mOffset;

    private Selector(Class<?> entityType, String tableName) {
        mEntityType = entityType;
        mTableName = tableName;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType, null);
    }

    public static Selector from(Class<?> entityType, String tableName) {
        return new Selector(entityType, tableName);
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    /** The table named for this selector, or the class's table. */
    public String getTableName() {
        return mTableName != null ? mTableName : Table.getDefaultTableName(mEntityType);
    }

    public Selector where(WhereBuilder where) {
        mWhere = where;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        // Replaces any conditions set before, while and/or add to them.
        mWhere = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (mWhere == null) {
            mWhere = WhereBuilder.b(columnName, op, value);
        } else {
            mWhere.and(columnName, op, value);
        }
        return this;
    }

    public Selector and(WhereBuilder where) {
        if (mWhere == null) {
            mWhere = WhereBuilder.b().and(where);
        } else {
            mWhere.and(where);
        }
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (mWhere == null) {
            mWhere = WhereBuilder.b(columnName, op, value);
        } else {
            mWhere.or(columnName, op, value);
        }
        return this;
    }

    public Selector or(WhereBuilder where) {
        if (mWhere == null) {
            mWhere = WhereBuilder.b().or(where);
        } else {
            mWhere.or(where);
        }
        return this;
    }

    /**
     * Raw text placed after the conditions (or after WHERE when there are none); it may carry its
     * own ORDER BY / LIMIT.
     */
    public Selector expr(String expr) {
        mExpr = expr;
        return this;
    }

    public Selector orderBy(String columnName) {
        // Column names are double-quoted as SQL identifiers, so names that are SQL keywords still
        // work.
        mOrderBy.add('"' + columnName + '"');
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        mOrderBy.add('"' + columnName + '"' + (desc ? " DESC" : ""));
        return this;
    }

    public Selector limit(int limit) {
        mLimit = limit;
        return this;
    }

    /** Whether a limit is set, by limit() or inside the raw expr text. */
    public boolean hasLimit() {
        // A substring test on the uppercased expr, so "limit 5" or any text holding those letters
        // counts.
        return mLimit > 0 || (mExpr != null && mExpr.toUpperCase(java.util.Locale.US).contains("LIMIT"));
    }

    public Selector offset(int offset) {
        mOffset = offset;
        return this;
    }

    /** The statement and its parameters, on the given table (null: this selector's table). */
    public SqlInfo toSqlInfo(String tableName) {
        // Passing null uses getTableName().
        return build("SELECT * FROM ", tableName, true);
    }

    /** SELECT COUNT(*) with the same conditions. */
    public SqlInfo toCountSqlInfo(String tableName) {
        // Order, limit and offset are left out; only the conditions and expr text shape the count.
        return build("SELECT COUNT(*) FROM ", tableName, false);
    }

    private SqlInfo build(String head, String tableName, boolean withOrderAndLimit) {
        String table = tableName != null ? tableName : getTableName();
        StringBuilder sql = new StringBuilder(head).append('"').append(table).append('"');
        SqlInfo info = new SqlInfo();
        // An empty WhereBuilder counts as no conditions; WHERE is written only when there are
        // conditions or expr text.
        boolean hasWhere = mWhere != null && !mWhere.isEmpty();
        if (hasWhere || (mExpr != null && mExpr.length() > 0)) {
            sql.append(" WHERE ");
            if (hasWhere) {
                sql.append(mWhere.getSql());
                info.addBindArgs(mWhere.getArgs());
            }
            if (mExpr != null && mExpr.length() > 0) {
                // With both, the result is WHERE <conditions> <expr>; with expr alone it follows
                // WHERE directly.
                if (hasWhere) {
                    sql.append(' ');
                }
                sql.append(mExpr);
            }
        }
        if (withOrderAndLimit) {
            if (!mOrderBy.isEmpty()) {
                sql.append(" ORDER BY ");
                for (int i = 0; i < mOrderBy.size(); i++) {
                    if (i > 0) {
                        sql.append(',');
                    }
                    sql.append(mOrderBy.get(i));
                }
            }
            // SQLite needs a LIMIT clause before OFFSET, and -1 means no limit: offset(20) alone
            // gives " LIMIT -1 OFFSET 20", limit(10).offset(20) gives " LIMIT 10 OFFSET 20".
            if (mLimit > 0) {
                sql.append(" LIMIT ").append(mLimit);
                if (mOffset > 0) {
                    sql.append(" OFFSET ").append(mOffset);
                }
            } else if (mOffset > 0) {
                sql.append(" LIMIT -1 OFFSET ").append(mOffset);
            }
        }
        info.setSql(sql.toString());
        return info;
    }

    @Override
    public String toString() {
        // Only the SQL text on this selector's table; the bind arguments are left out.
        return toSqlInfo(null).getSql();
    }
}
