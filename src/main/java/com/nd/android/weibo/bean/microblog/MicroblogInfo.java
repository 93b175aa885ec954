/*
 * Models one microblog post for two purposes: Jackson reads it from JSON by the @JsonProperty
 * keys, and ORMLite stores it in a table by the @DatabaseField column names. Most fields are plain
 * strings or numbers copied in and out. The dates are copied on every get and set so the stored
 * value can't be changed from outside. The root microblog nests another instance of this class,
 * and two helpers classify the post's scope from mScopeType and mScopeId.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;

/**
 * 微博详细信息
 */
public class MicroblogInfo extends MicroblogBaseType {

    private static final long serialVersionUID = -6583886172828080888L;

    /**
     * The ROOT_STATUS values run from 0 to 4 and the CATEGORY values are plain strings; no method
     * here compares them with mRootStatus or mCategory, so that matching happens in callers.
     */
    public static final int ROOT_STATUS_ORIGINAL = 0;

    public static final int ROOT_STATUS_NORMAL = 1;

    public static final int ROOT_STATUS_DELETE = 2;

    public static final int ROOT_STATUS_SHIELD = 3;

    public static final int ROOT_STATUS_FOLD = 4;

    public static final String CATEGORY_TEXT = "text";

    public static final String CATEGORY_AUDIO = "audio";

    public static final String CATEGORY_VIDEO = "video";

    /**
     * mId is a string and mMid a long, so they are two separate identifiers and must not be
     * swapped in queries or lookups.
     */
    @JsonProperty("id")
    @DatabaseField(columnName = "id")
    private String mId;

    @JsonProperty("mid")
    @DatabaseField(columnName = "mid")
    private long mMid;

    @JsonProperty("cipher_text")
    @DatabaseField(columnName = "cipher_text")
    private String microBlogCipher;

    @JsonProperty("visibility")
    @DatabaseField(columnName = "visibility")
    private String visibility;

    @JsonProperty("uid")
    @DatabaseField(columnName = "uid")
    private long mUid;

    @JsonProperty("content")
    @DatabaseField(columnName = "content")
    private String mContent;

    /**
     * A Date column; getCreatedAt and setCreatedAt copy it, so code that changes a returned Date
     * does not change the stored one.
     */
    @JsonProperty("created_at")
    @DatabaseField(columnName = "created_at")
    private Date mCreatedAt;

    @JsonProperty("category")
    @DatabaseField(columnName = "category")
    private String mCategory;

    @JsonProperty("scope_type")
    @DatabaseField(columnName = "scope_type")
    private String mScopeType;

    @JsonProperty("scope_id")
    @DatabaseField(columnName = "scope_id")
    private String mScopeId;

    @JsonProperty("scope_extend")
    @DatabaseField(columnName = "scope_extend")
    private String mScopeExtend;

    @JsonProperty("status")
    @DatabaseField(columnName = "status")
    private int mStatus;

    @JsonProperty("root_status")
    @DatabaseField(columnName = "root_status")
    private int mRootStatus;

    @JsonProperty("article")
    @DatabaseField(columnName = "article")
    private String mArticle;

    @JsonProperty("truncated")
    @DatabaseField(columnName = "truncated")
    private boolean mTruncated;

    @JsonProperty("addition")
    @DatabaseField(columnName = "addition")
    private String mAddition;

    @JsonProperty("glance_num")
    @DatabaseField(columnName = "glance_num")
    private int mGlanceNum;

    @JsonProperty("retweet_num")
    @DatabaseField(columnName = "retweet_num")
    private int mRetweetNum;

    @JsonProperty("source")
    @DatabaseField(columnName = "source")
    private String mSource;

    /**
     * Stored through Java serialization as one blob, so MicroblogGeographyInfo must stay
     * Serializable and changes to its class can make older rows unreadable.
     */
    @JsonProperty("geo")
    @DatabaseField(columnName = "geo", dataType = DataType.SERIALIZABLE)
    private MicroblogGeographyInfo mGeo;

    @JsonProperty("image_list")
    @DatabaseField(columnName = "image_list")
    private String mImage;

    /**
     * The JSON key "vcr_id" and the column "video_id" differ, so renaming either one affects only
     * JSON or only the database.
     */
    @JsonProperty("vcr_id")
    @DatabaseField(columnName = "video_id")
    private String mVideoId;

    @JsonProperty("attach_id")
    @DatabaseField(columnName = "attach_id")
    private String mAttachId;

    @JsonProperty("audio_id")
    @DatabaseField(columnName = "audio_id")
    private String mAudioId;

    @JsonProperty("vote_id")
    @DatabaseField(columnName = "vote_id")
    private String mVoteId;

    /**
     * 原微博，不存入数据库
     */
    @JsonProperty("root_microblog")
    private MicroblogInfo mRootMicroblog;

    @JsonProperty("org_id")
    @DatabaseField(columnName = "org_id")
    private String mOrgId;

    /**
     * Like permit_uids, this list is stored as a serialized blob, which is why the field's type is
     * the concrete ArrayList and not List.
     */
    @JsonProperty("forbid_uids")
    @DatabaseField(columnName = "forbid_uids", dataType = DataType.SERIALIZABLE)
    private ArrayList<Long> mForbidtUids;

    @JsonProperty("publish_type")
    @DatabaseField(columnName = "publish_type")
    private int mPublishType;

    @JsonProperty("permit_uids")
    @DatabaseField(columnName = "permit_uids", dataType = DataType.SERIALIZABLE)
    private ArrayList<Long> mPermitUids;

    @JsonProperty("display_name")
    @DatabaseField(columnName = "display_name")
    private String mDisplayName;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and the constructor leaves all
     * fields at their defaults.
     */
    public MicroblogInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * The accessor keeps the "m" in its name; code that finds properties by accessor name sees
     * "mDisplayName" here.
     */
    public String getmDisplayName() {
        return mDisplayName;
    }

    public void setmDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public String getMicroBlogCipher() {
        return microBlogCipher;
    }

    public void setMicroBlogCipher(String microBlogCipher) {
        this.microBlogCipher = microBlogCipher;
    }

    @JsonIgnore
    public String getAttachId() {
        return mAttachId;
    }

    public void setAttachId(String mAttachId) {
        this.mAttachId = mAttachId;
    }

    @JsonIgnore
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    @JsonIgnore
    public int getRootStatus() {
        return mRootStatus;
    }

    public void setRootStatus(int rootStatus) {
        this.mRootStatus = rootStatus;
    }

    @JsonIgnore
    public String getImage() {
        return mImage;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    @JsonIgnore
    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    @JsonIgnore
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    @JsonIgnore
    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    @JsonIgnore
    public int getGlanceNum() {
        return mGlanceNum;
    }

    public void setGlanceNum(int glanceNum) {
        this.mGlanceNum = glanceNum;
    }

    @JsonIgnore
    public long getMid() {
        return mMid;
    }

    public void setMid(long mid) {
        this.mMid = mid;
    }

    @JsonIgnore
    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String scope_type) {
        this.mScopeType = scope_type;
    }

    @JsonIgnore
    public String getScopeId() {
        return mScopeId;
    }

    public void setScopeId(String scope_id) {
        this.mScopeId = scope_id;
    }

    @JsonIgnore
    public String getScopeExtend() {
        return mScopeExtend;
    }

    public void setScopeExtend(String mScopeExtend) {
        this.mScopeExtend = mScopeExtend;
    }

    /**
     * Hands out a clone, so a caller changing the result can't change this post; null stays null.
     */
    @JsonIgnore
    public Date getCreatedAt() {
        if (mCreatedAt == null) {
            return null;
        }
        return (Date) mCreatedAt.clone();
    }

    /**
     * Stores a clone of the argument, so later changes to the caller's Date don't reach this
     * object; a null argument clears the field.
     */
    public void setCreatedAt(Date created_at) {
        if (created_at != null) {
            mCreatedAt = (Date) created_at.clone();
        } else {
            mCreatedAt = null;
        }
    }

    @JsonIgnore
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    @JsonIgnore
    public boolean isTruncated() {
        return mTruncated;
    }

    public void setTruncated(boolean truncated) {
        this.mTruncated = truncated;
    }

    @JsonIgnore
    public String getArticle() {
        return mArticle;
    }

    public void setArticle(String article) {
        this.mArticle = article;
    }

    @JsonIgnore
    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    @JsonIgnore
    public int getRetweetNum() {
        return mRetweetNum;
    }

    public void setRetweetNum(int retweet_num) {
        this.mRetweetNum = retweet_num;
    }

    @JsonIgnore
    public MicroblogGeographyInfo getGeo() {
        return mGeo;
    }

    public void setGeo(MicroblogGeographyInfo geo) {
        this.mGeo = geo;
    }

    /**
     * Returns the nested root post as it is, not a copy; it has no database column, so after a
     * load from ORMLite it is null unless set by hand.
     */
    @JsonIgnore
    public MicroblogInfo getMicroblogRoot() {
        return mRootMicroblog;
    }

    public void setMicroblogRoot(MicroblogInfo microblogRoot) {
        this.mRootMicroblog = microblogRoot;
    }

    @JsonIgnore
    public String getOrgId() {
        return mOrgId;
    }

    public void setOrgId(String orgId) {
        this.mOrgId = orgId;
    }

    /**
     * 扩展信息
     */
    @JsonIgnore
    public String getAddition() {
        return mAddition;
    }

    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    @JsonIgnore
    public String getVoteId() {
        return mVoteId;
    }

    public void setVoteId(String voteId) {
        this.mVoteId = voteId;
    }

    @JsonIgnore
    public String getAudioId() {
        return mAudioId;
    }

    public void setAudioId(String audioId) {
        this.mAudioId = audioId;
    }

    @JsonIgnore
    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    /**
     * mScopeType and mScopeId must be non-null, since equals is called on them; mScopeId is read
     * only when the type is "0". Example: type "0" with id "5" gives true, type "2" gives true for
     * any id, and type "0" with id "0" gives false.
     */
    @JsonIgnore
    public boolean isCircleScope() {
        return (mScopeType.equals("0") && !mScopeId.equals("0")) || mScopeType.equals("2");
    }

    /**
     * True only for type "0" with id "0", so it never agrees with isCircleScope on the same
     * values; type "1" makes both false. The same non-null rule applies.
     */
    @JsonIgnore
    public boolean isPublicScope() {
        return (mScopeType.equals("0") && mScopeId.equals("0"));
    }

    /**
     * Returns the live list, so adding or removing ids changes this object and what it writes the
     * next time it is saved.
     */
    @JsonIgnore
    public ArrayList<Long> getForbidtUids() {
        return mForbidtUids;
    }

    public void setForbidtUids(ArrayList<Long> forbidtUids) {
        this.mForbidtUids = forbidtUids;
    }

    @JsonIgnore
    public int getPublishType() {
        return mPublishType;
    }

    public void setPublishType(int publishType) {
        this.mPublishType = publishType;
    }

    @JsonIgnore
    public ArrayList<Long> getPermitUids() {
        return mPermitUids;
    }

    public void setPermitUids(ArrayList<Long> permitUids) {
        this.mPermitUids = permitUids;
    }

}
