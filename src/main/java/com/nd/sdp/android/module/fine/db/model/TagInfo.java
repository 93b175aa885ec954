/*
 * Holds one tag record that Jackson fills from JSON using snake_case keys such as
 * "custom_id_title". It extends DBFlow's BaseModel and implements Serializable so it can be passed
 * through Java serialization. Numeric fields are primitive longs, so a key missing from the JSON
 * leaves them at 0, while missing String fields stay null.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class TagInfo extends BaseModel implements Serializable {
    /**
     * Each annotation maps a JSON key to the field beneath it, so "update_time" in the payload
     * lands in updateTime.
     */
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * Because these ids are long rather than Long, a value of 0 cannot tell an absent key from a
     * real zero.
     */
    @JsonProperty("create_user_id")
    private long createUserId;
    @JsonProperty("custom_order_by")
    private long customOrderBy;
    @JsonProperty("custom_id_title")
    private String customIdTitle;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("title")
    private String title;
    /**
     * The field order here differs from the getter order below; Jackson matches values by key, not
     * by position, so either order may change freely.
     */
    @JsonProperty("sort_number")
    private long sortNumber;
    @JsonProperty("id")
    private String id;
    @JsonProperty("custom_id_type")
    private String customIdType;
    @JsonProperty("update_user_id")
    private long updateUserId;
    @JsonProperty("app_store_object_url")
    private String appStoreObjectUrl;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("app_store_object_id")
    private String appStoreObjectId;
    @JsonProperty("status")
    private long status;

    /**
     * Jackson needs this no-argument constructor to create an instance before it sets the fields.
     */
    public TagInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getCustomOrderBy() {
        return customOrderBy;
    }

    public void setCustomOrderBy(long customOrderBy) {
        this.customOrderBy = customOrderBy;
    }

    public String getCustomIdTitle() {
        return customIdTitle;
    }

    public void setCustomIdTitle(String customIdTitle) {
        this.customIdTitle = customIdTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public long getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(long sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getCustomIdType() {
        return customIdType;
    }

    public void setCustomIdType(String customIdType) {
        this.customIdType = customIdType;
    }

    public String getAppStoreObjectUrl() {
        return appStoreObjectUrl;
    }

    public void setAppStoreObjectUrl(String appStoreObjectUrl) {
        this.appStoreObjectUrl = appStoreObjectUrl;
    }

    /**
     * projectId is a long here, while RecommendInfo keeps its projectId as text, so matching tags
     * to recommendations needs a conversion between the two.
     */
    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getAppStoreObjectId() {
        return appStoreObjectId;
    }

    public void setAppStoreObjectId(String appStoreObjectId) {
        this.appStoreObjectId = appStoreObjectId;
    }

    /**
     * status is a raw long; this class gives its values no meaning and does no checks, so any
     * number is accepted.
     */
    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
