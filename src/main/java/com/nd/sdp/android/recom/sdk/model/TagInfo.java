/*
 * Jackson-mapped record for one tag in the tags response that BizProtocol.getRecommendTags wraps
 * in BaseEntry. Fields bind to snake_case keys through @JsonProperty, and Jackson applies those
 * names to the matching getters and setters, so writing an instance out uses the same keys. Its
 * keys differ from BannerInfo's: the user ids end in _id, and there are custom_id_title,
 * custom_id_type and custom_order_by but no web fields.
 */
package com.nd.sdp.android.recom.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 推荐课程标签
 *
 */
public class TagInfo implements Serializable{

    /**
     * Held as raw server text; no date parsing happens here.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("custom_type")
    private String customType;

    /**
     * Primitive long, so an absent key leaves 0.
     */
    @JsonProperty("create_user_id")
    private long createUserId;

    @JsonProperty("project_id")
    private long projectId;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("app_store_object_id")
    private String appStoreObjectId;

    @JsonProperty("update_user_id")
    private long updateUserId;

    @JsonProperty("sort_number")
    private long sortNumber;

    @JsonProperty("app_store_object_url")
    private String appStoreObjectUrl;

    /**
     * Both custom_id_* values are plain strings copied verbatim from the response.
     */
    @JsonProperty("custom_id_title")
    private String customIdTitle;

    @JsonProperty("custom_id_type")
    private String customIdType;

    @JsonProperty("id")
    private String id;

    /**
     * Stored as received; this class applies no ordering.
     */
    @JsonProperty("custom_order_by")
    private long customOrderBy;

    /**
     * Requests pass status as an Integer, with BaseManager.DEFAULT_STATUS being 1, but here it is
     * held as a long.
     */
    @JsonProperty("status")
    private long status;

    /**
     * Accessors only read and write fields, with no validation.
     */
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

    /**
     * Returns 0 when custom_order_by was missing.
     */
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

    /**
     * Returns 0 when sort_number was missing.
     */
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
     * Returns 0 when the response had no status key.
     */
    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
