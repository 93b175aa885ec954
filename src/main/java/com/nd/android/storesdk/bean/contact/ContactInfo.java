/*
 * Describes one contact record decoded from JSON: an id, a name, contact handles for several
 * channels stored as plain strings, an integer is_default flag, and create and update times. Each
 * field is set only by Jackson or by its setter, with no checks or conversions between fields.
 */
package com.nd.android.storesdk.bean.contact;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 联系人信息项
 */
public class ContactInfo implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;

    /**
     * Each contact_* key maps to its own String field; any key missing from the JSON leaves that
     * field null, so callers must check before using it.
     */
    @JsonProperty("contact_im")
    private String contactIm;

    /**
     * Kept as a raw long; this class does not convert it to a date or settle its unit.
     */
    @JsonProperty("update_time")
    private long updateTime;

    /**
     * An int, not a boolean: the JSON number is kept exactly, so callers compare it with the value
     * the server sends rather than testing true or false.
     */
    @JsonProperty("is_default")
    private int isDefault;

    @JsonProperty("id")
    private String id;

    @JsonProperty("contact_wx")
    private String contactWx;

    @JsonProperty("contact_weibo")
    private String contactWeibo;

    @JsonProperty("contact_phone")
    private String contactPhone;

    @JsonProperty("contact_mail")
    private String contactMail;

    @JsonProperty("name")
    private String name;

    @JsonProperty("create_time")
    private long createTime;

    @JsonProperty("contact_qq")
    private String contactQq;

    /**
     * Jackson calls this no-arg constructor first, then fills each field by its key.
     */
    public ContactInfo() {
        // never runs; only references Hack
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactIm() {
        return contactIm;
    }

    public void setContactIm(String contactIm) {
        this.contactIm = contactIm;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactWx() {
        return contactWx;
    }

    public void setContactWx(String contactWx) {
        this.contactWx = contactWx;
    }

    public String getContactMail() {
        return contactMail;
    }

    public void setContactMail(String contactMail) {
        this.contactMail = contactMail;
    }

    public String getContactQq() {
        return contactQq;
    }

    public void setContactQq(String contactQq) {
        this.contactQq = contactQq;
    }

    public String getContactWeibo() {
        return contactWeibo;
    }

    public void setContactWeibo(String contactWeibo) {
        this.contactWeibo = contactWeibo;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
