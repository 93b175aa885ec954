/*
 * Maps a downloaded component that waits to be enabled to an ORMLite table row. It has the same
 * fields as LightComponent, without location. LightRenameAsyncListTask copies these fields into a
 * LightComponent with location DATA after renaming the component's folder.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已下载、等待启用（重命名到正式目录）的轻应用组件
 */
@DatabaseTable(tableName = "light_updating_component")
public class LightUpdatingComponent {

    /**
     * Assigned on create; ORMLite deletes by this id, so deleteUpdating needs a stored or loaded
     * object.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    @DatabaseField(columnName = "componentId")
    private String componentId;

    @DatabaseField(columnName = "type")
    private int type;

    /**
     * Names the enabled version folder: createTime 1600 makes the ".tmp" folder become "1600".
     */
    @DatabaseField(columnName = "createTime")
    private long createTime;

    @DatabaseField(columnName = "host")
    private String host;

    /**
     * Copied unchanged into the installed component and later checked by the verify task.
     */
    @DatabaseField(columnName = "fileMd5")
    private String fileMd5;

    public LightUpdatingComponent() {
    }

    public long getId() {
        return id;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
}
