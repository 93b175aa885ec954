// Stand-in for ActiveAndroid (not served by Maven Central), not the original library.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table name, id column and columns of one model class, read from its annotations.
 */
public final class TableInfo {

    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();
    private static final Set<String> CREATED = new HashSet<>();
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String mTableName;
    private final String mIdName;
    private final Map<String, Field> mColumns = new HashMap<>();

    private TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        mTableName = table != null ? table.name() : type.getSimpleName();
        mIdName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String name = column.name().length() > 0 ? column.name() : field.getName();
                if (!mColumns.containsKey(name)) {
                    mColumns.put(name, field);
                }
            }
        }
    }

    public static synchronized TableInfo of(Class<?> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    static synchronized void clearCreated() {
        CREATED.clear();
    }

    public String getTableName() {
        return mTableName;
    }

    public String getIdName() {
        return mIdName;
    }

    /**
     * Opens the database and makes the table on its first use.
     */
    public SQLiteDatabase database() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        synchronized (TableInfo.class) {
            // In this stub each table is made on its first use after initialize, and an existing
            // table is never altered. ActiveAndroid makes the tables of all its models when it
            // creates the database.
            if (!CREATED.contains(mTableName)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                        .append(mTableName).append("\" (\"").append(mIdName)
                        .append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
                    sql.append(", \"").append(entry.getKey()).append("\" ")
                            .append(sqlType(entry.getValue()));
                }
                sql.append(')');
                db.execSQL(sql.toString());
                CREATED.add(mTableName);
            }
        }
        return db;
    }

    ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
            Field field = entry.getValue();
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String key = entry.getKey();
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof String) {
                values.put(key, (String) value);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                values.put(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Character) {
                values.put(key, value.toString());
            } else if (value instanceof byte[]) {
                values.put(key, (byte[]) value);
            } else if (value instanceof java.util.Date) {
                values.put(key, ((java.util.Date) value).getTime());
            } else if (value instanceof Enum) {
                values.put(key, ((Enum<?>) value).name());
            } else {
                // A field that holds another Model falls through to here and is stored as JSON
                // text in this stub. ActiveAndroid stores the referenced row's id in such a
                // column.
                try {
                    values.put(key, MAPPER.writeValueAsString(value));
                } catch (Exception e) {
                    throw new IllegalStateException("cannot store column " + key, e);
                }
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void fill(Object model, Cursor cursor) {
        for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
            int index = cursor.getColumnIndex(entry.getKey());
            if (index < 0) {
                continue;
            }
            Field field = entry.getValue();
            Class<?> type = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                if (type.isPrimitive()) {
                    continue;
                }
                value = null;
            } else if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == char.class || type == Character.class) {
                String s = cursor.getString(index);
                value = s.length() > 0 ? s.charAt(0) : '\0';
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else if (type == java.util.Date.class) {
                value = new java.util.Date(cursor.getLong(index));
            } else if (type.isEnum()) {
                value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
            } else {
                try {
                    Column column = field.getAnnotation(Column.class);
                    JavaType javaType;
                    if (Collection.class.isAssignableFrom(type) && column.element() != Object.class) {
                        Class<? extends Collection> collection = type.isInterface()
                                ? ArrayList.class : (Class<? extends Collection>) type;
                        javaType = MAPPER.getTypeFactory().constructCollectionType(collection, column.element());
                    } else {
                        javaType = MAPPER.getTypeFactory().constructType(field.getGenericType());
                    }
                    value = MAPPER.readValue(cursor.getString(index), javaType);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot read column " + entry.getKey(), e);
                }
            }
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String sqlType(Field field) {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == java.util.Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    static List<String> columnNames(TableInfo info) {
        return new ArrayList<>(info.mColumns.keySet());
    }
}
