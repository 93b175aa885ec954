/*
 * Holds one performance type with its count, read from the service and cached in the
 * performance_type table. Only the @JsonProperty fields come from JSON. studentId and
 * performanceType have no JSON name and stay at their defaults, 0 and null, until a caller sets
 * them, so a row saved without them cannot be told apart by student or kind.
 */
package com.nd.sdp.performance.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一类表现的统计（如某一评价类型及其次数），按学生与表现类型（表扬、批评、中性）缓存在本地
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "performance_type")
public class PerformanceEntity {

    /**
     * A database-assigned key on insert, never read from JSON.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    /**
     * 不从接口返回，保存前由调用方设置
     */
    @DatabaseField(columnName = "studentId")
    private long studentId;

    /**
     * 不从接口返回，保存前由调用方设置
     */
    @DatabaseField(columnName = "performanceType")
    private String performanceType;

    /**
     * typeId and typeName map snake_case JSON names to camelCase columns.
     */
    @JsonProperty("type_id")
    @DatabaseField(columnName = "typeId")
    private String typeId;

    @JsonProperty("type_name")
    @DatabaseField(columnName = "typeName")
    private String typeName;

    @JsonProperty("icon")
    @DatabaseField(columnName = "icon")
    private String icon;

    /**
     * A missing count key leaves the default of 0.
     */
    @JsonProperty("count")
    @DatabaseField(columnName = "count")
    private int count;

    public long getId() {
        return id;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getPerformanceType() {
        return performanceType;
    }

    /**
     * Callers choose the kind string; nothing here limits it to known values.
     */
    public void setPerformanceType(String performanceType) {
        this.performanceType = performanceType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
