/*
 * Holds the fields of a thread post as a Jackson-mapped bean. Each field is bound to a snake_case
 * JSON key such as post_id or content_category. The getters and setters read and write those
 * fields directly with no checks, so null and empty values are stored as given. Callers fill the
 * bean through the setters, and a JSON mapper turns it into, or reads it from, a request body.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtThreadParam extends CmtIrtBaseType
{
    /**
     * If the type is serializable, Java serialization uses this fixed id rather than one computed
     * from the class shape, so adding fields does not by itself change the id.
     */
    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("post_id")
    private String mPostId;
    @JsonProperty("article")
    private String mContent;
    @JsonProperty("image_list")
    private String mImageList;
    @JsonProperty("attach_id")
    private String mAttachId;
    @JsonProperty("content_category")
    private String mCategory;
    /**
     * Starts as "Android", the same text as CmtIrtConstDefine.CMTIRT_CLIENT_TYPE. A new param
     * therefore reports that source unless setSource replaces it, and passing null also replaces
     * it.
     */
    @JsonProperty("source")
    private String mSource = "Android";
    @JsonProperty("geo")
    private CmtIrtGeography mGeo;
    /**
     * This field is a primitive, so a uid that is never set reads as 0 rather than null.
     */
    @JsonProperty("post_uid")
    private long mPostUid;
    @JsonProperty("forum_id")
    private String mForumId;
    @JsonProperty("scope_type")
    private String mScopeType;
    @JsonProperty("scope_id")
    private String mScopeId;
    @JsonProperty("addition")
    private String mAddition;

    public CmtIrtThreadParam()
    {
        // Boolean.FALSE unboxes to false, so the print never runs, and construction leaves every
        // field at its declared default.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getForumId()
    {
        return mForumId;
    }

    public void setForumId(String forumId)
    {
        mForumId = forumId;
    }

    public long getPostUid()
    {
        return mPostUid;
    }

    public void setPostUid(long postUid)
    {
        mPostUid = postUid;
    }

    public String getScopeType()
    {
        return mScopeType;
    }

    public void setScopeType(String scopeType)
    {
        mScopeType = scopeType;
    }

    public String getScopeId()
    {
        return mScopeId;
    }

    public void setScopeId(String scopeId)
    {
        mScopeId = scopeId;
    }

    /**
     * The accessors repeat their field's JSON key, so the field and both accessors map to a single
     * post_id property; the same pairing holds for the other annotated accessors below.
     */
    @JsonProperty("post_id")
    public String getPostId() {
        return mPostId;
    }

    @JsonProperty("post_id")
    public void setPostId(String mPostId) {
        this.mPostId = mPostId;
    }

    @JsonProperty("article")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("article")
    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    @JsonProperty("image_list")
    public String getImageList() {
        return mImageList;
    }

    @JsonProperty("image_list")
    public void setImageList(String mImageList) {
        this.mImageList = mImageList;
    }

    @JsonProperty("attach_id")
    public String getAttachId() {
        return mAttachId;
    }

    @JsonProperty("attach_id")
    public void setAttachId(String mAttachId) {
        this.mAttachId = mAttachId;
    }

    @JsonProperty("content_category")
    public String getCategory() {
        return mCategory;
    }

    @JsonProperty("content_category")
    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    @JsonProperty("source")
    public String getSource() {
        return mSource;
    }

    @JsonProperty("source")
    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    @JsonProperty("geo")
    public CmtIrtGeography getGeo() {
        return mGeo;
    }

    @JsonProperty("geo")
    public void setGeo(CmtIrtGeography mGeo) {
        this.mGeo = mGeo;
    }
    
    @JsonProperty("addition")
    public String getAddition() {
        return mAddition;
    }

    @JsonProperty("addition")
    public void setAddition(String mAddition) {
        this.mAddition = mAddition;
    }
}
