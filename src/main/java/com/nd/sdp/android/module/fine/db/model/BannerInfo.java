/*
 * Holds one banner record that serves two mappings. The JsonProperty names tie snake_case JSON
 * keys to the camelCase fields, and the Column and PrimaryKey annotations make the same fields a
 * row of the BannerInfo table. Times are kept as the raw strings received rather than as dates.
 * The numeric fields are primitive longs, so a missing JSON key or a NULL column leaves them at 0,
 * which cannot be told apart from a real zero.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class BannerInfo extends BaseModel implements Serializable {
    /**
     * This is the only primary key: the table constraint and the adapter's exists check both use
     * this value alone. Two banners with the same id therefore count as the same row.
     */
    @PrimaryKey
    @JsonProperty("id")
    private String id;
    @Column
    @JsonProperty("web_url")
    private String webUrl;
    @Column
    @JsonProperty("web_store_object_url")
    private String webStoreObjectUrl;
    /**
     * Kept as the JSON text, with no date converter applied, so any sorting or comparing on it
     * goes by string value.
     */
    @Column
    @JsonProperty("create_time")
    private String createTime;
    @Column
    @JsonProperty("custom_type")
    private String customType;
    @Column
    @JsonProperty("web_store_object_id")
    private String webStoreObjectId;
    @Column
    @JsonProperty("custom_id")
    private String customId;
    @Column
    @JsonProperty("title")
    private String title;
    @Column
    @JsonProperty("update_time")
    private String updateTime;
    @Column
    @JsonProperty("update_user")
    private long updateUser;
    /**
     * Stored in an INTEGER column, so ordering by it in SQL is numeric. For example, 10 sorts
     * after 9, whereas as text "10" would sort before "9".
     */
    @Column
    @JsonProperty("sort_number")
    private long sortNumber;
    @Column
    @JsonProperty("app_store_object_url")
    private String appStoreObjectUrl;
    @Column
    @JsonProperty("project_id")
    private long projectId;
    @Column
    @JsonProperty("create_user")
    private long createUser;
    @Column
    @JsonProperty("app_store_object_id")
    private String appStoreObjectId;
    @Column
    @JsonProperty("status")
    private long status;
    @Column
    @JsonProperty("app_url")
    private String appUrl;

    public BannerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The adapter reads and writes every column only through accessors like these, so renaming or
     * removing one breaks that mapping.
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

    /**
     * The setter parameters use the JSON key spelling, but each value still lands in the camelCase
     * field that the adapter reads back.
     */
    public void setWebStoreObjectUrl(String web_store_object_url) {
        this.webStoreObjectUrl = web_store_object_url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String create_time) {
        this.createTime = create_time;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String custom_type) {
        this.customType = custom_type;
    }

    public String getWebStoreObjectId() {
        return webStoreObjectId;
    }

    public void setWebStoreObjectId(String web_store_object_id) {
        this.webStoreObjectId = web_store_object_id;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String custom_id) {
        this.customId = custom_id;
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

    public void setUpdateTime(String update_time) {
        this.updateTime = update_time;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(long update_user) {
        this.updateUser = update_user;
    }

    public long getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(long sort_number) {
        this.sortNumber = sort_number;
    }

    public String getAppStoreObjectUrl() {
        return appStoreObjectUrl;
    }

    public void setAppStoreObjectUrl(String app_store_object_url) {
        this.appStoreObjectUrl = app_store_object_url;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long project_id) {
        this.projectId = project_id;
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

    public void setCreateUser(long create_user) {
        this.createUser = create_user;
    }

    public String getAppStoreObjectId() {
        return appStoreObjectId;
    }

    public void setAppStoreObjectId(String app_store_object_id) {
        this.appStoreObjectId = app_store_object_id;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
