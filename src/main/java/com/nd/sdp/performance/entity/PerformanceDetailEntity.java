/*
 * Describes one performance record both as it arrives in JSON and as a row of the local
 * performance_detail table. Getter and setter detection is off, so Jackson reads only the
 * annotated fields and skips unknown keys. ORMLite maps those same fields to columns.
 */
package com.nd.sdp.performance.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一条表现明细（某次评价），按用户与评价类型缓存在本地
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "performance_detail")
public class PerformanceDetailEntity {

    /**
     * A local row key that the database assigns on insert. It has no JSON name, so it is never
     * filled from the service.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    /**
     * Comes from user_id in JSON and is stored as userId, so cached details can be filtered by
     * user.
     */
    @JsonProperty("user_id")
    @DatabaseField(columnName = "userId")
    private long userId;

    @JsonProperty("type_id")
    @DatabaseField(columnName = "typeId")
    private String typeId;

    @JsonProperty("type_name")
    @DatabaseField(columnName = "typeName")
    private String typeName;

    @JsonProperty("content")
    @DatabaseField(columnName = "content")
    private String content;

    @JsonProperty("creator_name")
    @DatabaseField(columnName = "creatorName")
    private String creatorName;

    /**
     * Kept as the service's string rather than parsed into a date.
     */
    @JsonProperty("create_time")
    @DatabaseField(columnName = "createTime")
    private String createTime;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
