/*
 * Defines one row of the JS local-storage table, holding an owning component id, a key and a
 * string value, with the component-and-key pair kept unique.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * js 本地存储中的一项：所属组件、键、值
 */
@DatabaseTable(tableName = "js_local_storage")
public class LocalStorageBean {

    /**
     * Generated by the database on insert; LocalStorageBeanOrmDao.removeItem deletes rows by this
     * id.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    /**
     * uniqueCombo on both componentId and key puts one unique constraint on the pair, so a
     * component holds at most one row per key.
     */
    @DatabaseField(columnName = "componentId", uniqueCombo = true)
    private String componentId;

    @DatabaseField(columnName = "storageKey", uniqueCombo = true)
    private String key;

    @DatabaseField(columnName = "storageValue")
    private String value;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows it reads.
     */
    public LocalStorageBean() {
    }

    public LocalStorageBean(String componentId, String key, String value) {
        this.componentId = componentId;
        this.key = key;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public String getComponentId() {
        return componentId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only the value is mutable; setItem in the DAO changes it in place and then calls update.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
