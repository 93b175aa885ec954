/*
 * Carries the fields of a new microblog entry: text, an optional cipher text, a ';'-joined image
 * list, visibility and permitted or forbidden user ids, a scope, location, and the ids of an
 * attached audio, video or vote. Jackson maps each annotated field to the JSON key named in its
 * annotation. Setters store values as given with no checks, so keeping scope_type and scope_id
 * consistent, or an attachment id consistent with its kind, is left to the caller.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class MicroblogPublishInfo extends MicroblogBaseType {
    /**
     * These string constants match the scope codes listed at mScopeType, so callers can set
     * scope_type and scope_id without literal digits; they are strings because both fields are
     * String.
     */
    public final static String SCOPE_TYPE_PUBLIC = "0";
    public final static String SCOPE_TYPE_CIRCLE = "2";
    public final static String SCOPE_ID_PUBLIC = "0";
    public final static String SCOPE_TYPE_UNIT = "1";
    public final static String ATTACH_AUDIO = "audio";
    public final static String ATTACH_VIDEO = "video";
    public final static String ATTACH_VOTE = "vote";
    public final static String ATTACH_TEXT_OR_IMAGE = "text";
    
    private static final long serialVersionUID = -3107685205931688407L;
    
    //加密的文本
    @JsonProperty("cipher_text")
    private String cipher;
    //可访问范围,标识内容发布后可查看的人或群.ACCESS_CONTROL：访问控制权（公共的 public 、私有 private 、部分可见 custom）
    @JsonProperty("visibility")
    private String visibility;
    //指定某一个/一些部分人的 id，配合方式 private , custom 使用
    @JsonProperty("permit_uids")
    private ArrayList<Long> mPermitUids;
    
    /**
     * List of user ids sent as forbid_uids; setForbidtUids keeps the caller's list reference
     * rather than copying it, so later changes to that list show up here.
     */
    @JsonProperty("forbid_uids")
    private ArrayList<Long> mForbidtUids;
    
    /**
     * Plain int, so it is 0 until setPublishType is called.
     */
    @JsonProperty("publish_type")
    private int mPublishType;
    
    @JsonProperty("category")
    private String mCategory;
    
    //当带有语音时，此处为语音的id
    @JsonProperty("audio_id")
    private String mAudioId;

    @JsonProperty("city")
    private String mCity;

    @JsonProperty("source")
    private String mSource = "Android";

    @JsonProperty("content")
    private String mContent;

    //微博的图片列表，用“;”隔开
    @JsonProperty("image_list")
    private String mImageList;

    //scope_type  0： 公开，1： 单位，2： 圈子。
    //scope_id    公开时为０，单位时为单位的id，圈子时为圈子的id。
    @JsonProperty("scope_type")
    private String mScopeType;
    
    @JsonProperty("scope_id")
    private String mScopeId;

    /**
     * The JSON key is spelled longtitude on the field, getter and setter alike; all three
     * annotations must name the same key for Jackson to treat them as one property.
     */
    @JsonProperty("longtitude")
    private String mLongtitude;

    /**
     * Coordinates are kept as strings, so no numeric parsing or range check happens here.
     */
    @JsonProperty("latitude")
    private String mLatitude;

    @JsonProperty("address")
    private String mAdderss;

    @JsonProperty("addition")
    private String mAddition;

    //videoRecode
    @JsonProperty("vcr_id")
    private String mVideoId;

    @JsonProperty("vote_id")
    private String mVoteId;

    public MicroblogPublishInfo() {
        // Boolean.FALSE unboxes to false, so only a reference to Hack remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("category")
    public String getCategory() {
        return mCategory;
    }

    @JsonProperty("category")
    public void setCategory(String category) {
        mCategory = category;
    }

    @JsonProperty("audio_id")
    public String getAudioId() {
        return mAudioId;
    }

    @JsonProperty("audio_id")
    public void setAudioId(String audioId) {
        mAudioId = audioId;
    }

    @JsonProperty("city")
    public String getCity() {
        return mCity;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        mCity = city;
    }

    @JsonProperty("source")
    public String getSource() {
        return mSource;
    }

    @JsonProperty("source")
    public void setSource(String source) {
        mSource = source;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        mContent = content;
    }

    /**
     * Returns the joined string exactly as set, for example "a.jpg;b.jpg"; nothing here splits it
     * or checks the separator.
     */
    @JsonProperty("image_list")
    public String getImageList() {
        return mImageList;
    }

    @JsonProperty("image_list")
    public void setImageList(String imageList) {
        mImageList = imageList;
    }

    @JsonProperty("scope_type")
    public String getScopeType() {
        return mScopeType;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        mScopeType = scopeType;
    }

    @JsonProperty("scope_id")
    public String getScopeId() {
        return mScopeId;
    }

    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
        mScopeId = scopeId;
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

    @JsonProperty("addition")
    public String getAddition() {
        return mAddition;
    }

    @JsonProperty("addition")
    public void setAddition(String addition) {
        mAddition = addition;
    }

    /**
     * The video id travels under vcr_id, so the getter name and the JSON key differ.
     */
    @JsonProperty("vcr_id")
    public String getVideoId() {
        return mVideoId;
    }

    @JsonProperty("vcr_id")
    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    @JsonProperty("vote_id")
    public String getVoteId() {
        return mVoteId;
    }

    @JsonProperty("vote_id")
    public void setVoteId(String voteId) {
        mVoteId = voteId;
    }

    @JsonIgnore
    public ArrayList<Long> getForbidtUids() {
        return mForbidtUids;
    }

    public void setForbidtUids(ArrayList<Long> mForbidtUids) {
        this.mForbidtUids = mForbidtUids;
    }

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

	/**
	 * No annotation here; the getter name matches the field name cipher, whose annotation gives
	 * the key cipher_text.
	 */
	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	/**
	 * Like getCipher, this pairs with the visibility field by name; the key is visibility in both.
	 */
	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}
}
