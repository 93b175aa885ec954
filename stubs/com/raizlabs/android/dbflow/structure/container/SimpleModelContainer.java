// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Map;

/**
 * A ModelContainer over a map of column name to value.
 */
public abstract class SimpleModelContainer<TModel, DataClass> implements ModelContainer<TModel, DataClass> {

    protected final Class<TModel> table;
    protected DataClass data;
    protected TModel model;
    private ModelContainerAdapter<TModel> containerAdapter;

    protected SimpleModelContainer(Class<TModel> table) {
        this.table = table;
    }

    protected SimpleModelContainer(Class<TModel> table, DataClass data) {
        this.table = table;
        this.data = data;
    }

    /**
     * @return the values keyed by column name.
     */
    protected abstract Map<String, Object> values();

    @Override
    public DataClass getData() {
        return data;
    }

    @Override
    public Class<TModel> getTable() {
        return table;
    }

    @Override
    public ModelContainerAdapter<TModel> getModelAdapter() {
        if (containerAdapter == null) {
            containerAdapter = FlowManager.getContainerAdapter(table);
        }
        return containerAdapter;
    }

    @Override
    public Object getValue(String key) {
        return values().get(key);
    }

    @Override
    public void put(String columnName, Object value) {
        values().put(columnName, value);
        model = null;
    }

    @Override
    public void putDefault(String columnName) {
        Class<?> type = FlowManager.isTableRegistered(table)
                ? getModelAdapter().getClassForColumn(columnName) : null;
        Object value = null;
        if (type == boolean.class) {
            value = false;
        } else if (type == int.class || type == short.class || type == byte.class) {
            value = 0;
        } else if (type == long.class) {
            value = 0L;
        } else if (type == float.class) {
            value = 0f;
        } else if (type == double.class) {
            value = 0d;
        } else if (type == char.class) {
            value = '\0';
        }
        put(columnName, value);
    }

    @Override
    public String getStringValue(String key) {
        Object value = getValue(key);
        return value == null ? null : value instanceof Enum ? ((Enum) value).name() : value.toString();
    }

    private Number number(String key) {
        Object value = getValue(key);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof ModelContainer) {
            return null;
        }
        if (value != null) {
            try {
                return Double.valueOf(value.toString());
            } catch (NumberFormatException notNumber) {
                return null;
            }
        }
        return null;
    }

    @Override
    public long getLngValue(String key) {
        Number number = number(key);
        return number == null ? 0L : number.longValue();
    }

    @Override
    public Long getLongValue(String key) {
        Number number = number(key);
        return number == null ? null : number.longValue();
    }

    @Override
    public int getIntValue(String key) {
        Number number = number(key);
        return number == null ? 0 : number.intValue();
    }

    @Override
    public Integer getIntegerValue(String key) {
        Number number = number(key);
        return number == null ? null : number.intValue();
    }

    @Override
    public boolean getBoolValue(String key) {
        Object value = getValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        Number number = number(key);
        return number != null ? number.intValue() != 0 : value != null && Boolean.parseBoolean(value.toString());
    }

    @Override
    public double getDblValue(String key) {
        Number number = number(key);
        return number == null ? 0d : number.doubleValue();
    }

    @Override
    public float getFltValue(String key) {
        Number number = number(key);
        return number == null ? 0f : number.floatValue();
    }

    @Override
    public short getShrtValue(String key) {
        Number number = number(key);
        return number == null ? 0 : number.shortValue();
    }

    @Override
    public byte[] getBlobValue(String key) {
        Object value = getValue(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> ModelContainer<T, ?> getInstance(Object inValue, Class<T> columnClass) {
        if (inValue == null) {
            return null;
        }
        if (inValue instanceof ModelContainer) {
            return (ModelContainer<T, ?>) inValue;
        }
        if (columnClass.isInstance(inValue)) {
            return FlowManager.getContainerAdapter(columnClass).toForeignKeyContainer((T) inValue);
        }
        if (inValue instanceof Map) {
            return new ForeignKeyContainer<>(columnClass, (Map<String, Object>) inValue);
        }
        return null;
    }

    /**
     * @return the model with these values: loaded from the row with the container's primary key.
     */
    @Override
    public TModel toModel() {
        if (model == null) {
            ModelContainerAdapter<TModel> adapter = getModelAdapter();
            ConditionGroup primaryKey = adapter.getPrimaryConditionClause(this);
            model = SQLite.select().from(table).where(primaryKey).querySingle();
        }
        return model;
    }

    @Override
    public void save() {
        getModelAdapter().save(this);
    }

    @Override
    public void delete() {
        getModelAdapter().delete(this);
    }

    @Override
    public void update() {
        getModelAdapter().update(this);
    }

    @Override
    public void insert() {
        getModelAdapter().insert(this);
    }

    @Override
    public boolean exists() {
        return getModelAdapter().exists(this);
    }
}
