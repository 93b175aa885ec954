/*
 * Jackson-mapped record for one item of the banners list that BizProtocol.getRecommendBanners
 * returns inside BaseEntry. Each private field is bound to a snake_case JSON key by @JsonProperty.
 * Jackson joins the field with its camelCase getter and setter, so serializing an instance writes
 * the same snake_case keys. Being Serializable, instances can also pass through Java
 * serialization.
 */
package com.nd.sdp.android.recom.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 轮播图数据结构
 *
 */
public class BannerInfo implements Serializable{

    /**
     * String fields stay null when their key is absent from the response.
     */
    @JsonProperty("web_url")
    private String webUrl;

    /**
     * Times are kept as the server's raw text, and nothing in this class parses them.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("web_store_object_id")
    private String webStoreObjectId;

    /**
     * Numeric fields are primitive long, so an absent key leaves 0, which looks the same as a real
     * 0.
     */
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

    /**
     * User ids are numbers here, while the record id and the store object ids are strings.
     */
    @JsonProperty("update_user")
    private long updateUser;

    /**
     * Kept exactly as received; nothing in this class sorts by it.
     */
    @JsonProperty("sort_number")
    private long sortNumber;

    @JsonProperty("app_store_object_url")
    private String appStoreObjectUrl;

    @JsonProperty("web_store_object_url")
    private String webStoreObjectUrl;

    @JsonProperty("id")
    private String id;

    @JsonProperty("create_user")
    private long createUser;

    @JsonProperty("app_url")
    private String appUrl;

    /**
     * Read as a long here, while requests send status as an Integer query value.
     */
    @JsonProperty("status")
    private long status;

    /**
     * Accessors do no checks or conversion, and setters accept null for String fields.
     */
    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebStoreObjectUrl() {
        return webStoreObjectUrl;
    }

    public void setWebStoreObjectUrl(String webStoreObjectUrl) {
        this.webStoreObjectUrl = webStoreObjectUrl;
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

    public String getWebStoreObjectId() {
        return webStoreObjectId;
    }

    public void setWebStoreObjectId(String webStoreObjectId) {
        this.webStoreObjectId = webStoreObjectId;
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

    /**
     * Returns 0 when the response had no update_user key.
     */
    public long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public long getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(long sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getAppStoreObjectUrl() {
        return appStoreObjectUrl;
    }

    public void setAppStoreObjectUrl(String appStoreObjectUrl) {
        this.appStoreObjectUrl = appStoreObjectUrl;
    }

    /**
     * Returns 0 when project_id was missing.
     */
    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    /**
     * Pairs with appStoreObjectUrl; both are plain strings, and no link between them is checked.
     */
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
