/*
 * Wraps one reflected field of a stored class with its column name and its NOT NULL and UNIQUE
 * flags. Values go to the database through getColumnValue, which converts them with
 * WhereBuilder.toDbValue. They come back through setValueFromCursor, which reads the cursor with
 * the getter matching the field's Java type. dbTypeOf picks the SQLite column type from that same
 * Java type, so writing, reading and the declared column type agree, and isSupported decides which
 * fields Table accepts as columns.
 */
package nd.sdp.android.im.core.orm.frame.table;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Date;

import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * One stored field of a table class: its column name, SQLite type, and how its value is read from
 * the object and from a cursor.
 */
public class ColumnField {
    private final Field mField;
    private final String mColumnName;
    private final boolean mNotNull;
    private final boolean mUnique;

    ColumnField(Field field, String columnName, boolean notNull, boolean unique) {
        mField = field;
        // Made accessible once here, so the later get and set calls also reach private fields.
        mField.setAccessible(true);
        mColumnName = columnName;
        mNotNull = notNull;
        mUnique = unique;
    }

    public String getColumnName() {
        return mColumnName;
    }

    public Field getField() {
        return mField;
    }

    public boolean isNotNull() {
        return mNotNull;
    }

    public boolean isUnique() {
        return mUnique;
    }

    /** The SQLite type of the column. */
    public String getColumnDbType() {
        return dbTypeOf(mField.getType());
    }

    /** The value to store, converted for SQLite. */
    public Object getColumnValue(Object entity) {
        try {
            return WhereBuilder.toDbValue(mField.get(entity));
        } catch (IllegalAccessException e) {
            // Because access is opened in the constructor, the checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    public Object getFieldValue(Object entity) {
        try {
            return mField.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setFieldValue(Object entity, Object value) {
        try {
            mField.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the field from the cursor's column at index; a NULL leaves primitives at zero. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setValueFromCursor(Object entity, Cursor cursor, int index) {
        Class<?> t = mField.getType();
        // A NULL column leaves a primitive field as it is (zero on a new object) because a
        // primitive cannot hold null; boxed and object fields are set to null.
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                setFieldValue(entity, null);
            }
            return;
        }
        Object v;
        if (t == int.class || t == Integer.class) {
            v = cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            v = cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            v = cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            // Cursor has no byte getter, so the int is narrowed; for example 300 becomes 44.
            v = (byte) cursor.getInt(index);
        } else if (t == boolean.class || t == Boolean.class) {
            String s = cursor.getString(index);
            // Booleans are written as 1 or 0; on reading, the text "true" in any case is also
            // accepted, and anything else, 0 included, gives false.
            v = "1".equals(s) || "true".equalsIgnoreCase(s);
        } else if (t == float.class || t == Float.class) {
            v = cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            v = cursor.getDouble(index);
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            if (s == null || s.isEmpty()) {
                // An empty text leaves the char field unchanged.
                return;
            }
            v = s.charAt(0);
        } else if (t == byte[].class) {
            v = cursor.getBlob(index);
        } else if (t == Date.class) {
            v = new Date(cursor.getLong(index));
        } else if (t == java.sql.Date.class) {
            v = new java.sql.Date(cursor.getLong(index));
        } else if (t.isEnum()) {
            // The text must be the exact constant name that toDbValue wrote; any other name makes
            // valueOf throw IllegalArgumentException.
            v = Enum.valueOf((Class<Enum>) t, cursor.getString(index));
        } else {
            // Any other type, String included, is read as text.
            v = cursor.getString(index);
        }
        setFieldValue(entity, v);
    }

    /** Whether values of the type can be kept in one column. */
    public static boolean isSupported(Class<?> t) {
        // Accepts every primitive type and its boxed form, String, byte[], both Date types and
        // enums; Table skips fields of any other type.
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class || t == Float.class
                || t == Double.class || t == Character.class || t == byte[].class
                || t == Date.class || t == java.sql.Date.class || t.isEnum();
    }

    static String dbTypeOf(Class<?> t) {
        // Booleans and dates map to INTEGER because toDbValue stores them as 0/1 and as
        // milliseconds; char, String and enums fall through to TEXT.
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class
                || t == java.sql.Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
