/*
 * Ad unit bean mapped two ways: to JSON through the JsonProperty keys, and to the ORMLite table
 * page_ad_item through the DatabaseField columns. The database generates the row id. The adSimple
 * reference is kept out of JSON and links each row to its parent AdSimple row. The accessors only
 * read and write the fields.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 广告单元Item
 */
@DatabaseTable(tableName = "page_ad_item")
public class AdItem {

    @JsonProperty("dentry_id")
    @DatabaseField
    private String dentryId;
    @JsonProperty("cmp")
    @DatabaseField
    private String cmp;
    @JsonProperty("url")
    @DatabaseField
    private String url;
    @JsonProperty("description")
    @DatabaseField
    private String desc;
    /**
     * Primitive, so it stays 0 when the JSON has no "weight" key.
     */
    @JsonProperty("weight")
    @DatabaseField
    private int weight;
    @JsonProperty("addition")
    @DatabaseField
    private String addition;
    /**
     * Generated by the database when the row is created; it is 0 on a new object until then.
     */
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * Kept out of JSON, so only code fills it, through setAdSimple. ORMLite stores just the
     * referenced AdSimple's "id" column in this row.
     */
    @JsonIgnore
    @DatabaseField(foreign = true, foreignColumnName = "id")
    private AdSimple adSimple;

    /**
     * Public no-argument constructor that lets Jackson and ORMLite create instances reflectively.
     */
    public AdItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取文件ID
     *
     * @return dentryId
     */
    public String getDentryId() {
        return dentryId;
    }

    /**
     * 设置文件ID
     *
     * @param dentryId
     */
    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    /**
     * 返回组建标识
     *
     * @return cmp
     */
    public String getCmp() {
        return cmp;
    }

    /**
     * 设置组建标识
     *
     * @param cmp
     */
    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    /**
     * 获取跳转的URL地址
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置跳转的URL地址
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取描述
     *
     * @return description
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 设置描述
     *
     * @param description
     */
    public void setDesc(String description) {
        // The field's JsonProperty renames this property, so the JSON key "description" lands in
        // desc.
        this.desc = description;
    }

    /**
     * 获取权重
     *
     * @return weight
     */
    public int getWeight() {
        return weight;
    }

    /**
     * 设置权重
     *
     * @param weight
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * 获取附加数据
     *
     * @return addition
     */
    public String getAddition() {
        return addition;
    }

    /**
     * 设置附加数据
     *
     * @param addition
     */
    public void setAddition(String addition) {
        this.addition = addition;
    }

    /**
     * 获取ID
     *
     * @return id
     */
    public long getId() {
        return id;
    }

    /**
     * 设置ID
     *
     * @param id ID
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 获取AdSimple
     *
     * @return AdSimple
     */
    public AdSimple getAdSimple() {
        return adSimple;
    }

    /**
     * 设置AdSimple
     *
     * @param adSimple
     */
    public void setAdSimple(AdSimple adSimple) {
        // JSON parsing never fills this field, so a row saved without calling this has no parent
        // link.
        this.adSimple = adSimple;
    }
}
