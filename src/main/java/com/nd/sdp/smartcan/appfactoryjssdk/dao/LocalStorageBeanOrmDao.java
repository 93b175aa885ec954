/*
 * Stores and reads JS local-storage entries, scoped by component id, through ORMLite. Reads and
 * writes first locate the row by its component-and-key pair. setItem then either inserts a new row
 * or updates the existing one. removeItem deletes by generated id, and clear removes one
 * component's rows with raw SQL.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * js 本地存储的数据库访问，按组件区分
 */
public class LocalStorageBeanOrmDao extends OrmDao<LocalStorageBean, Long> {

    /**
     * These names must match the columnName values in LocalStorageBean; the key column is
     * "storageKey", not the field name "key".
     */
    private static final String COLUMN_COMPONENT = "componentId";
    private static final String COLUMN_KEY = "storageKey";

    /**
     * Matches both columns at once. The unique constraint allows at most one row, so the first
     * result is the entry, and no match gives null.
     */
    private LocalStorageBean find(String componentId, String key) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put(COLUMN_COMPONENT, componentId);
        values.put(COLUMN_KEY, key);
        List<LocalStorageBean> list = query(values);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return 值，没有时为 null
     */
    public String getItem(String componentId, String key) {
        LocalStorageBean bean = find(componentId, key);
        return bean == null ? null : bean.getValue();
    }

    /**
     * Acts as an upsert: a missing pair inserts a new bean, and an existing pair keeps its id and
     * only changes the value.
     */
    public void setItem(String componentId, String key, String value) {
        LocalStorageBean bean = find(componentId, key);
        if (bean == null) {
            insert(new LocalStorageBean(componentId, key, value));
        } else {
            bean.setValue(value);
            update(bean);
        }
    }

    public void removeItem(String componentId, String key) {
        LocalStorageBean bean = find(componentId, key);
        if (bean != null) {
            // The id comes from the generated column, so deletion touches exactly the row that
            // find returned.
            delete(bean.getId());
        }
    }

    public void clear(String componentId) {
        // The table name is written out here and must stay equal to the @DatabaseTable name; the
        // component id is bound as a parameter rather than concatenated.
        executeRaw("delete from js_local_storage where componentId = ?", componentId);
    }

    public List<LocalStorageBean> getAll(String componentId) {
        return query(COLUMN_COMPONENT, componentId);
    }
}
