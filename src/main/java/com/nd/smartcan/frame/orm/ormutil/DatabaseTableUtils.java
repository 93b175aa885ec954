package com.nd.smartcan.frame.orm.ormutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Creates the table of an ORMLite class, or brings an existing table up to date by adding the
 * columns the class has gained.
 */
public final class DatabaseTableUtils {
    private static final String TAG = "DatabaseTableUtils";

    private DatabaseTableUtils() {
    }

    public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz)
            throws SQLException {
        DatabaseTableConfig<T> config = DatabaseTableConfig.fromClass(connectionSource, clazz);
        String table = config.getTableName();
        Set<String> columns = existingColumns(db, table);
        if (columns.isEmpty()) {
            TableUtils.createTableIfNotExists(connectionSource, clazz);
            return;
        }
        for (FieldType field : config.getFieldTypes(connectionSource.getDatabaseType())) {
            // A foreign collection has no column of its own in this table, so adding one for it
            // would be wrong.
            if (field.isForeignCollection()) {
                continue;
            }
            String column = field.getColumnName();
            // existingColumns stores names in lower case because SQLite column names are
            // case-insensitive. For example, a field column "userName" matches an existing
            // "username" and is not added again.
            if (columns.contains(column.toLowerCase(Locale.ENGLISH))) {
                continue;
            }
            String sql = "ALTER TABLE `" + table + "` ADD COLUMN `" + column + "` " + sqliteType(field.getSqlType());
            Logger.i(TAG, sql);
            try {
                // Columns added before a failure stay in the table. The Android exception is
                // rethrown as java.sql.SQLException, the type this method declares.
                db.execSQL(sql);
            } catch (android.database.SQLException e) {
                throw new SQLException("add column " + column + " to " + table + " failed", e);
            }
        }
    }

    private static Set<String> existingColumns(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table + "`)", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex).toLowerCase(Locale.ENGLISH));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /**
     * Integer-like types, including BOOLEAN and CHAR, become INTEGER. FLOAT and DOUBLE become
     * REAL, and byte arrays, serializables and blobs become BLOB. A null type and every other type
     * become TEXT.
     */
    private static String sqliteType(SqlType type) {
        if (type == null) {
            return "TEXT";
        }
        switch (type) {
            case BOOLEAN:
            case BYTE:
            case SHORT:
            case INTEGER:
            case LONG:
            case CHAR:
                return "INTEGER";
            case FLOAT:
            case DOUBLE:
                return "REAL";
            case BYTE_ARRAY:
            case SERIALIZABLE:
            case BLOB:
                return "BLOB";
            default:
                return "TEXT";
        }
    }
}
