// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Runs statements with typed parameters, turns values into column values, and announces table
 * changes to observers.
 */
public final class SqlUtils {

    private static final String TAG = "DBFlow";

    /**
     * The scheme of the URIs by which table changes are announced.
     */
    public static final String NOTIFICATION_SCHEME = "dbflow";

    private SqlUtils() {
    }

    /**
     * @return the value as stored in a column: Long, Double, String, byte[] or null. Registered
     *     type converters apply first; booleans become 1 or 0 and enums their names.
     */
    @SuppressWarnings("unchecked")
    public static Object toDbValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof byte[]) {
            return value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum) value).name();
        }
        TypeConverter converter = FlowManager.getTypeConverterForClass(value.getClass());
        if (converter != null) {
            Object dbValue = converter.getDBValue(value);
            if (dbValue != null && dbValue.getClass() == value.getClass()) {
                return dbValue.toString();
            }
            return toDbValue(dbValue);
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Calendar) {
            return ((Calendar) value).getTimeInMillis();
        }
        return value.toString();
    }

    /**
     * @return the column value written as an SQL literal (strings escaped).
     */
    public static String literal(Object dbValue) {
        if (dbValue == null) {
            return "NULL";
        }
        if (dbValue instanceof Number) {
            return dbValue.toString();
        }
        if (dbValue instanceof byte[]) {
            StringBuilder hex = new StringBuilder("X'");
            for (byte b : (byte[]) dbValue) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('\'').toString();
        }
        return DatabaseUtils.sqlEscapeString(dbValue.toString());
    }

    /**
     * Binds the values to the program's parameters, 1-based, by their types.
     */
    public static void bindAll(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = toDbValue(args.get(i));
            int index = i + 1;
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Long) {
                program.bindLong(index, (Long) value);
            } else if (value instanceof Double) {
                program.bindDouble(index, (Double) value);
            } else if (value instanceof byte[]) {
                program.bindBlob(index, (byte[]) value);
            } else {
                program.bindString(index, value.toString());
            }
        }
    }

    /**
     * Binds the values to the statement's parameters, 1-based, by their types.
     */
    public static void bindAll(DatabaseStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = toDbValue(args.get(i));
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Long) {
                statement.bindLong(index, (Long) value);
            } else if (value instanceof Double) {
                statement.bindDouble(index, (Double) value);
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            } else {
                statement.bindString(index, value.toString());
            }
        }
    }

    /**
     * @return the values as strings, for APIs that take String[] selection arguments.
     */
    public static String[] toStringArgs(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = toDbValue(args.get(i));
            strings[i] = value == null ? null : value.toString();
        }
        return strings;
    }

    /**
     * Runs a SELECT with the values bound as typed parameters.
     */
    public static Cursor rawQuery(DatabaseWrapper wrapper, String sql, final List<Object> args) {
        if (wrapper instanceof AndroidDatabase) {
            SQLiteDatabase database = ((AndroidDatabase) wrapper).getDatabase();
            return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                                        String editTable, SQLiteQuery query) {
                    bindAll(query, args);
                    return new SQLiteCursor(masterQuery, editTable, query);
                }
            }, sql, null, null);
        }
        return wrapper.rawQuery(sql, toStringArgs(args));
    }

    /**
     * Runs an UPDATE, DELETE or other statement with the values bound as typed parameters.
     *
     * @return the number of rows changed.
     */
    public static long executeUpdateDelete(DatabaseWrapper wrapper, String sql, List<Object> args) {
        if (wrapper instanceof AndroidDatabase) {
            SQLiteStatement statement = ((AndroidDatabase) wrapper).getDatabase().compileStatement(sql);
            try {
                bindAll(statement, args);
                return statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        }
        DatabaseStatement statement = wrapper.compileStatement(sql);
        try {
            bindAll(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * @return the first column of the first row as a long, 0 when there is no row.
     */
    public static long longForQuery(DatabaseWrapper wrapper, String sql, List<Object> args) {
        DatabaseStatement statement = wrapper.compileStatement(sql);
        try {
            bindAll(statement, args);
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException noRow) {
            return 0;
        } finally {
            statement.close();
        }
    }

    /**
     * @return the URI under which changes of the table are announced: dbflow://table.
     */
    public static Uri getNotificationUri(Class<?> table) {
        return new Uri.Builder().scheme(NOTIFICATION_SCHEME)
                .authority(QueryBuilder.stripQuotes(FlowManager.getTableName(table))).build();
    }

    /**
     * @return dbflow://table/ACTION?column=value for each primary key condition.
     */
    public static Uri getNotificationUri(Class<?> table, BaseModel.Action action,
                                         Iterable<SQLCondition> primaryConditions) {
        Uri.Builder builder = new Uri.Builder().scheme(NOTIFICATION_SCHEME)
                .authority(QueryBuilder.stripQuotes(FlowManager.getTableName(table)));
        // This stub puts the action in the first path segment; DBFlow puts it in the URI fragment,
        // so URIs built here differ from DBFlow's.
        if (action != null) {
            builder.appendPath(action.name());
        }
        if (primaryConditions != null) {
            for (SQLCondition condition : primaryConditions) {
                if (condition.columnName() == null) {
                    continue;
                }
                Object value = toDbValue(condition.value());
                builder.appendQueryParameter(QueryBuilder.stripQuotes(condition.columnName()),
                        value == null ? null : value.toString());
            }
        }
        return builder.build();
    }

    /**
     * Announces a change of one row of the table to FlowContentObservers.
     */
    public static void notifyModelChanged(Class<?> table, BaseModel.Action action,
                                          Iterable<SQLCondition> primaryConditions) {
        Context context = FlowManager.getContextOrNull();
        if (context == null) {
            return;
        }
        try {
            context.getContentResolver().notifyChange(
                    getNotificationUri(table, action, primaryConditions), null, true);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not announce a change of " + table, e);
        }
    }

    /**
     * Announces a change of the table, with no particular row, to FlowContentObservers.
     */
    public static void notifyTableChanged(Class<?> table, BaseModel.Action action) {
        notifyModelChanged(table, action, null);
    }

    /**
     * @return a condition column = value for a column property.
     */
    public static SQLCondition columnEquals(IProperty property, Object value) {
        return Condition.column(property.getNameAlias()).is(value);
    }
}
