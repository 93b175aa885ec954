/*
 * Serves as both the Jackson target for an ad slot from the server and an ORMLite row of the local
 * cache. The JsonIgnore fields (id, uid, locale, isClosed, cachedItems) exist only locally, and
 * the code that caches the slot has to set them. items comes only from JSON and is no column,
 * while cachedItems is loaded eagerly from the item table. getItems joins the two: a parsed slot
 * returns its JSON list, and a cached one copies its foreign collection into a list.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位：服务端返回的一组轮播广告（items）及其展示参数，按用户、名称、语言和作用域缓存在本地
 * （page_ad_simple，广告单元在 page_ad_item 中以 adSimple_id 关联）。
 */
@DatabaseTable(tableName = "page_ad_simple")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdSimple {

    /** 本地缓存行的主键，插入时由数据库生成 */
    @JsonIgnore
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    /** 缓存所属用户 */
    @JsonIgnore
    @DatabaseField(columnName = "uid")
    private long uid;

    @JsonProperty("name")
    @DatabaseField(columnName = "name")
    private String name;

    /** 缓存时的界面语言 */
    @JsonIgnore
    @DatabaseField(columnName = "locale")
    private String locale;

    @JsonProperty("scope_type")
    @DatabaseField(columnName = "scope_type")
    private String scopeType;

    @JsonProperty("scope_id")
    @DatabaseField(columnName = "scope_id")
    private String scopeId;

    /** 缓存截止时间，格式 yyyy-MM-dd'T'HH:mm:ss.SSSZ */
    @JsonProperty("cached_deadline")
    @DatabaseField(columnName = "cached_deadline")
    private String cachedDeadline;

    /** 轮播间隔（秒） */
    @JsonProperty("time_interval")
    @DatabaseField(columnName = "time_interval")
    private int timeInterval;

    @JsonProperty("width")
    @DatabaseField(columnName = "width")
    private int width;

    @JsonProperty("height")
    @DatabaseField(columnName = "height")
    private int height;

    /** 1 表示用户可以关闭此广告位 */
    @JsonProperty("close_flag")
    @DatabaseField(columnName = "close_flag")
    private int closeFlag;

    /** 用户是否已关闭此广告位（只在本地） */
    @JsonIgnore
    @DatabaseField(columnName = "is_closed")
    private boolean isClosed;

    /**
     * This is no DatabaseField, so it is not saved, and after a query it stays null until getItems
     * fills it from cachedItems.
     */
    @JsonProperty("items")
    private List<AdItem> items;

    /** 从缓存读出时的广告单元 */
    @JsonIgnore
    @ForeignCollectionField(eager = true)
    private ForeignCollection<AdItem> cachedItems;

    /**
     * Jackson and ORMLite both create instances through this no-argument constructor.
     */
    public AdSimple() {
    }

    public long getId() {
        return id;
    }

    /**
     * With generatedId, ORMLite fills the id on insert, and a row read back carries its key here.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getCachedDeadline() {
        return cachedDeadline;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    public boolean isClosed() {
        return isClosed;
    }

    /**
     * Only the field changes; the row has to be updated again for the flag to survive.
     */
    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    /** 广告单元：服务端返回的列表，或缓存中关联的广告单元 */
    public List<AdItem> getItems() {
        // The copy is made once and kept in items, so later changes to cachedItems are not seen.
        // When both are null, null is returned.
        if (items == null && cachedItems != null) {
            items = new ArrayList<>(cachedItems);
        }
        return items;
    }
}
