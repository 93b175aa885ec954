/*
 * One record serves both Jackson parsing of the server's snake-case keys and an ORMLite table row.
 * Unknown JSON keys are ignored, and the accessors are plain.
 */
package com.nd.sdf.activity.module.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 一个地域：id、名称、上级 id 与层级（0 国家 … 3 区县）；缓存在表 active_area_info
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "active_area_info")
public class Area implements Serializable {
    /**
     * A fixed id keeps serialized objects readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 3460931284709563741L;

    /**
     * The table's primary key, so the cache holds at most one row per area id.
     */
    @JsonProperty("area_id")
    @DatabaseField(id = true, columnName = "area_id")
    private long areaId;

    @JsonProperty("area_name")
    @DatabaseField(columnName = "area_name")
    private String areaName;

    /**
     * Kept as text, while area ids are long, so matching a child to its parent needs a conversion.
     */
    @JsonProperty("parent_id")
    @DatabaseField(columnName = "parent_id")
    private String parentId;

    /**
     * Stays 0 when the JSON has no level.
     */
    @JsonProperty("level")
    @DatabaseField(columnName = "level")
    private int level;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
