/*
 * Carries a request body that points at an existing entry through id and adds its own content,
 * scope, location, city, addition text and permitted or forbidden user ids. Jackson maps each
 * annotated field or accessor to its JSON key, and setters store values without checks or copies.
 * It shares most keys with MicroblogPublishInfo but has no image, cipher, visibility or attachment
 * fields.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class MicroblogRepostInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 855851224350767017L;
    
    @JsonProperty("forbid_uids")
    private ArrayList<Long> mForbidtUids;

    @JsonProperty("publish_type")
    private int mPublishType;

    /**
     * Key is the bare id, unlike the microblog_id or mb_id keys used by the report and glance
     * beans.
     */
    @JsonProperty("id")
    private String mId;

    /**
     * Defaults to "Android" until setSource replaces it.
     */
    @JsonProperty("source")
    private String mSource = "Android";

    @JsonProperty("content")
    private String mContent;

    //scope_type  0： 公开，1： 单位，2： 圈子。
    //scope_id    公开时为０，单位时为单位的id，圈子时为圈子的id。
    @JsonProperty("scope_type")
    private String mScopeType;
    
    /**
     * Free text as far as this class goes; the scope constants live on MicroblogPublishInfo.
     */
    @JsonProperty("scope_id")
    private String mScopeId;

    /**
     * Key spelled longtitude; coordinates stay strings and are not parsed.
     */
    @JsonProperty("longtitude")
    private String mLongtitude;

    @JsonProperty("latitude")
    private String mLatitude;

    @JsonProperty("address")
    private String mAdderss;

    @JsonProperty("addition")
    private String mAddition;
    
    /**
     * The odd accessor names do not matter to Jackson here, because the explicit addition key on
     * the field, getter and setter ties them into one property.
     */
    @JsonProperty("addition")
    public String getmAddition() {
        return mAddition;
    }

    @JsonProperty("addition")
    public void setmAddition(String mAddition) {
        this.mAddition = mAddition;
    }

    /**
     * Declared after the addition accessors; field order has no effect on the JSON key city.
     */
    @JsonProperty("city")
    private String mCity;

    //指定某一个/一些部分人的 id，配合方式 private , custom 使用
    @JsonProperty("permit_uids")
    private ArrayList<Long> mPermitUids;

    public MicroblogRepostInfo() {
        // Always false, so the constructor does no work beyond referencing Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("source")
    public String getSource() {
        return mSource;
    }

    @JsonProperty("source")
    public void setSource(String source) {
        mSource = source;
    }

    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("id")
    public void setId(String id) {
        mId = id;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        mContent = content;
    }

    @JsonProperty("scope_id")
    public String getScopeId() {
        return mScopeId;
    }

    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
        mScopeId = scopeId;
    }

    @JsonProperty("scope_type")
    public String getScopeType() {
        return mScopeType;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        mScopeType = scopeType;
    }

    @JsonProperty("longtitude")
    public String getLongtitude() {
        return mLongtitude;
    }

    @JsonProperty("longtitude")
    public void setLongtitude(String longtitude) {
        mLongtitude = longtitude;
    }

    @JsonProperty("latitude")
    public String getLatitude() {
        return mLatitude;
    }

    @JsonProperty("latitude")
    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    @JsonProperty("address")
    public String getAdderss() {
        return mAdderss;
    }

    @JsonProperty("address")
    public void setAdderss(String adderss) {
        mAdderss = adderss;
    }

    @JsonProperty("city")
    public String getCity() {
        return mCity;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        mCity = city;
    }

    /**
     * setForbidtUids and setPermitUids keep the caller's list object, so changes made to it
     * afterwards appear in this bean.
     */
    @JsonIgnore
    public ArrayList<Long> getForbidtUids() {
        return mForbidtUids;
    }

    public void setForbidtUids(ArrayList<Long> mForbidtUids) {
        this.mForbidtUids = mForbidtUids;
    }

    /**
     * publish_type is a primitive int, so it reads 0 until set.
     */
    @JsonIgnore
    public int getPublishType() {
        return mPublishType;
    }

    public void setPublishType(int mPublishType) {
        this.mPublishType = mPublishType;
    }

    @JsonIgnore
    public ArrayList<Long> getPermitUids() {
        return mPermitUids;
    }

    public void setPermitUids(ArrayList<Long> mPermitUids) {
        this.mPermitUids = mPermitUids;
    }
}
