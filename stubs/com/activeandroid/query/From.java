// Stand-in for ActiveAndroid (not served by Maven Central), not the original library.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one model table; where clauses take their values as ? parameters.
 */
public final class From<T extends Model> {

    private final Class<T> mType;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    From(Class<T> type) {
        mType = type;
    }

    public From<T> where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        if (args != null) {
            for (Object arg : args) {
                mArgs.add(arg instanceof Boolean ? (((Boolean) arg) ? "1" : "0") : String.valueOf(arg));
            }
        }
        return this;
    }

    public From<T> orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From<T> limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    public List<T> execute() {
        TableInfo info = TableInfo.of(mType);
        Cursor cursor = info.database().query("\"" + info.getTableName() + "\"", null,
                mWhere.length() > 0 ? mWhere.toString() : null,
                mArgs.isEmpty() ? null : mArgs.toArray(new String[0]),
                null, null, mOrderBy, mLimit);
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model;
                try {
                    java.lang.reflect.Constructor<T> constructor = mType.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    // Each row gives a new instance in this stub; real ActiveAndroid reuses the
                    // cached instance for an id it has already loaded.
                    model = constructor.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + mType.getName(), e);
                }
                model.loadFromCursor(cursor);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public T executeSingle() {
        String limit = mLimit;
        mLimit = "1";
        try {
            List<T> rows = execute();
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            mLimit = limit;
        }
    }
}
