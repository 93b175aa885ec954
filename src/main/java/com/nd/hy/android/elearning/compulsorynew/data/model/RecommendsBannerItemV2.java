/*
 * Holds one record that Jackson fills from snake_case JSON keys and that is stored as a table row
 * reached through a content provider. The adapter in this package copies the fields to and from
 * the RecommendsBannerItemV2 table. Every provider operation (insert, update, delete, query) goes
 * to the one CONTENT_URI built when the class loads.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

public class RecommendsBannerItemV2 extends BaseProviderModel<RecommendsBannerItemV2> implements Serializable {
    /**
     * Serves as the table name, as the URI path segment, and in the adapter's quoted SQL
     * identifiers, so renaming it changes all three together.
     */
    public static final String NAME = "RecommendsBannerItemV2";

    /**
     * Built once at class load from the content scheme, the authority from CompulsoryBase and NAME
     * as the path, so getAuthority() must already return the right value the first time this class
     * is touched.
     */
    public static final Uri CONTENT_URI =
            ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(),
                    RecommendsBannerItemV2.NAME);

    /**
     * Auto-increment primary key with no getter or setter; being package-private lets the adapter
     * in this package read and write it directly. It stays 0 until a row is stored, and the
     * adapter's exists check treats any value of 0 or below as not stored.
     */
    long did;

    private long userId;

    @JsonProperty("web_store_object_url")
    private String webStoreObjectUrl;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("web_store_object_id")
    private String webStoreObjectId;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * The long fields can't hold null: a missing or SQL NULL column loads as 0, so 0 can't be told
     * apart from "not set".
     */
    @JsonProperty("update_user")
    private long updateUser;

    @JsonProperty("sort_number")
    private long sortNumber;

    @JsonProperty("app_store_object_url")
    private String appStoreObjectUrl;

    @JsonProperty("project_id")
    private long projectId;

    @JsonProperty("create_user")
    private long createUser;

    @JsonProperty("app_store_object_id")
    private String appStoreObjectId;

    @JsonProperty("status")
    private long status;

    @JsonProperty("app_url")
    private String appUrl;

    @JsonProperty("web_url")
    private String webUrl;

    public RecommendsBannerItemV2() {
        // Never runs; only keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public String getAppStoreObjectId() {
        return appStoreObjectId;
    }

    public void setAppStoreObjectId(String appStoreObjectId) {
        this.appStoreObjectId = appStoreObjectId;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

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

    /**
     * The static getters return the same constants as the public fields, for callers that want a
     * method.
     */
    public static Uri getContentUri() {
        return CONTENT_URI;
    }

    public static String getNAME() {
        return NAME;
    }

    /**
     * All four operations share one URI, so which operation runs depends only on which provider
     * call is made, not on the path.
     */
    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
