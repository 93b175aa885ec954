/*
 * Maps one installed light app component to an ORMLite table row. The row holds component id,
 * numeric type, version time, location, host and a per-file digest JSON. The database assigns the
 * id, componentId is indexed for lookups, and location is stored as text and defaults to DATA. The
 * static getType turns the server's type text into one of the type constants.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已安装的轻应用组件：组件 id、类型（0 为 H5，1 为 React）、版本时间、所在位置、服务地址，
 * 以及其文件的校验信息（文件路径到“修改时间与大小”摘要的 json）
 */
@DatabaseTable(tableName = "light_component")
public class LightComponent {

    public static final int TYPE_H5 = 0;
    public static final int TYPE_REACT = 1;
    public static final int TYPE_UNKNOWN = -1;

    /**
     * 组件文件所在的位置：应用自带（assets）、下载到数据目录、在线
     */
    public enum Location {
        ASSET,
        DATA,
        ONLINE
    }

    /**
     * Assigned by the database on create; stays 0 on an object that was never saved.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    @DatabaseField(columnName = "componentId", index = true)
    private String componentId;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "createTime")
    private long createTime;

    /**
     * ENUM_STRING stores the constant's name, so renaming a constant changes how existing rows map
     * back.
     */
    @DatabaseField(columnName = "location", dataType = DataType.ENUM_STRING)
    private Location location = Location.DATA;

    @DatabaseField(columnName = "host")
    private String host;

    /**
     * JSON object mapping file paths relative to the component folder to their time-and-size
     * digests; LightVerifyComponentAsyncListTask parses it.
     */
    @DatabaseField(columnName = "fileMd5")
    private String fileMd5;

    public LightComponent() {
    }

    /**
     * 服务端的组件类型转为类型值
     *
     * @param componentType 如 "react"、"h5"
     * @return {@link #TYPE_H5}、{@link #TYPE_REACT}，不认识的类型为 {@link #TYPE_UNKNOWN}
     */
    public static int getType(String componentType) {
        if (componentType == null) {
            return TYPE_UNKNOWN;
        }
        // Trims and lower-cases first: " React " becomes "react" and gives TYPE_REACT, "local-h5"
        // gives TYPE_H5, and any unlisted text gives TYPE_UNKNOWN.
        String type = componentType.trim().toLowerCase();
        if ("react".equals(type) || "rn".equals(type) || "react-native".equals(type)) {
            return TYPE_REACT;
        }
        if ("h5".equals(type) || "web".equals(type) || "html5".equals(type) || "local-h5".equals(type)) {
            return TYPE_H5;
        }
        return TYPE_UNKNOWN;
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

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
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

    @Override
    public String toString() {
        // Leaves out host and the digest JSON.
        return "LightComponent{" + componentId + ", type=" + type + ", createTime=" + createTime + ", location=" + location + "}";
    }
}
