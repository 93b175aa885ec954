/*
 * Builds, once per class, the table description the ORM uses. The class-level annotation supplies
 * the table name, an optional create-table SQL and follow-up statements. The fields of the class
 * and its super classes supply the column list and the id. Descriptions are cached in a static map
 * keyed by class, so get returns the stored object on later calls, and MessageDbOperator walks
 * getColumns to build the values it inserts. remove leaves this cache alone and only tells a
 * DbUtils to check the table again.
 */
package nd.sdp.android.im.core.orm.frame.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.annotation.Unique;

/**
 * What a table class stores: its default table name, its id and its columns, read once from the
 * annotations of the class and its super classes.
 */
public class Table {

    /**
     * Cache of descriptions by class, shared across threads; nothing in this class ever removes an
     * entry.
     */
    private static final Map<Class<?>, Table> sTables = new ConcurrentHashMap<Class<?>, Table>();

    private final Class<?> mEntityType;
    private final String mTableName;
    private final String mCreateTableSql;
    private final String[] mExecAfterCreated;
    private ColumnField mId;
    private boolean mAutoIncrement;
    private final Map<String, ColumnField> mColumns = new LinkedHashMap<String, ColumnField>();

    private Table(Class<?> entityType) {
        mEntityType = entityType;
        // The annotation is searched from the class upward, and the nearest class carrying it
        // supplies the name, createTable and execAfterTableCreated.
        nd.sdp.android.im.core.orm.frame.annotation.Table annotation = findAnnotation(entityType);
        String name = annotation == null ? "" : annotation.name();
        // Without a name, the full class name is used with '.' and '$' replaced by '_'; for
        // example a.b.Outer$Msg becomes a_b_Outer_Msg.
        mTableName = name.length() > 0 ? name : entityType.getName().replace('.', '_').replace('$', '_');
        mCreateTableSql = annotation == null ? "" : annotation.createTable();
        mExecAfterCreated = annotation == null ? new String[0] : annotation.execAfterTableCreated();
        readFields();
    }

    public static Table get(Class<?> entityType) {
        Table table = sTables.get(entityType);
        if (table == null) {
            table = new Table(entityType);
            sTables.put(entityType, table);
        }
        return table;
    }

    /** The name of the class's own table. */
    public static String getDefaultTableName(Class<?> entityType) {
        return get(entityType).getTableName();
    }

    /**
     * Forgets that the table was checked in db, so the next use checks (and creates) it again; used
     * after the table was dropped behind DbUtils' back.
     */
    public static void remove(DbUtils db, Class<?> entityType, String tableName) {
        if (db != null) {
            // An explicit table name wins; null falls back to the class's default table name.
            db.forgetTable(tableName != null ? tableName : getDefaultTableName(entityType));
        }
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getCreateTableSql() {
        return mCreateTableSql;
    }

    public String[] getExecAfterCreated() {
        return mExecAfterCreated;
    }

    /** The id column, or null when the class has none. */
    public ColumnField getId() {
        return mId;
    }

    public boolean isAutoIncrement() {
        return mAutoIncrement;
    }

    /** All columns, the id included. */
    public List<ColumnField> getColumns() {
        // Returns a fresh unmodifiable copy in declaration order, super class fields first, so
        // callers cannot change the column map.
        return Collections.unmodifiableList(new ArrayList<ColumnField>(mColumns.values()));
    }

    public ColumnField getColumn(String columnName) {
        return mColumns.get(columnName);
    }

    private static nd.sdp.android.im.core.orm.frame.annotation.Table findAnnotation(Class<?> type) {
        // The walk stops at Object, so a class with no annotation anywhere in its chain gets null
        // and the default values.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            nd.sdp.android.im.core.orm.frame.annotation.Table t =
                    c.getAnnotation(nd.sdp.android.im.core.orm.frame.annotation.Table.class);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private void readFields() {
        // Super class fields first, so the column order follows the class hierarchy.
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = mEntityType; c != null && c != Object.class; c = c.getSuperclass()) {
            // Inserting at index 0 reverses the upward walk, so the root class comes first.
            chain.add(0, c);
        }
        ColumnField implicitId = null;
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Static, transient, synthetic and @Transient fields never become columns, and
                // neither do fields of a type isSupported rejects.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Transient.class)
                        || !ColumnField.isSupported(f.getType())) {
                    continue;
                }
                Id id = f.getAnnotation(Id.class);
                Column column = f.getAnnotation(Column.class);
                String name = null;
                // An @Id column name wins over a @Column one; empty names fall back to the field
                // name.
                if (id != null && id.column().length() > 0) {
                    name = id.column();
                } else if (column != null && column.column().length() > 0) {
                    name = column.column();
                }
                if (name == null) {
                    name = f.getName();
                }
                ColumnField cf = new ColumnField(f, name, f.isAnnotationPresent(NotNull.class),
                        f.isAnnotationPresent(Unique.class));
                // A later field with the same column name, such as a subclass field hiding a super
                // class one, replaces the earlier entry but keeps that entry's position in the
                // map.
                mColumns.put(name, cf);
                if (id != null && mId == null) {
                    // The first @Id field is the key; a later one is an ordinary column.
                    mId = cf;
                    // Auto increment needs an int or long key and is turned off by
                    // @NoAutoIncrement; a String id is never auto increment.
                    mAutoIncrement = isIntegerType(f.getType())
                            && !f.isAnnotationPresent(NoAutoIncrement.class);
                } else if (implicitId == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                    implicitId = cf;
                }
            }
        }
        // For example, a class with a long field named _id and no @Id gets _id as an
        // auto-increment key.
        if (mId == null && implicitId != null) {
            mId = implicitId;
            mAutoIncrement = isIntegerType(implicitId.getField().getType())
                    && !implicitId.getField().isAnnotationPresent(NoAutoIncrement.class);
        }
    }

    private static boolean isIntegerType(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }
}
