// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the primary key of a referenced row; the row is loaded on first load().
 */
public class ForeignKeyContainer<TModel> extends SimpleModelContainer<TModel, Map<String, Object>> {

    public ForeignKeyContainer(Class<TModel> table) {
        super(table, new LinkedHashMap<String, Object>());
    }

    public ForeignKeyContainer(Class<TModel> table, Map<String, Object> data) {
        super(table, data == null ? new LinkedHashMap<String, Object>() : data);
    }

    /**
     * Copies the values of another container.
     */
    @SuppressWarnings("unchecked")
    public ForeignKeyContainer(ModelContainer<TModel, ?> existingContainer) {
        super(existingContainer.getTable(), new LinkedHashMap<String, Object>());
        Object existing = existingContainer.getData();
        if (existing instanceof Map) {
            data.putAll((Map<String, Object>) existing);
        }
    }

    @Override
    protected Map<String, Object> values() {
        return data;
    }

    public void put(IProperty property, Object value) {
        put(property.getContainerKey(), value);
    }

    /**
     * @return the referenced row, read once from its table; null when there is none.
     */
    public TModel load() {
        return toModel();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }
}
