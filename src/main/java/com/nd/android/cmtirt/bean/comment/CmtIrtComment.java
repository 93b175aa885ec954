/*
 * Holds one comment as Jackson reads it from JSON and as ORMLite stores it in the cmtirt_comment
 * table, on top of the business context from CmtIrtBizType. Only fields marked @DatabaseField here
 * become columns, and the inherited business fields carry no such mark, so they do not survive a
 * round trip through the table. The string id is the primary key, so two comments with the same id
 * map to one row. Replies nest as further CmtIrtComment objects in sub_cmt, which lives only in
 * memory and JSON, while geo is stored as a serialized blob.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.base.CmtIrtBizType;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

/**
 * 评论列表中的评论项数据，主要包含评论信息
 *
 */
@DatabaseTable(tableName="cmtirt_comment")
public class CmtIrtComment extends CmtIrtBizType {
    private static final long serialVersionUID = -6239553421463760031L;
    
    /**
     * Column and JSON key for the object reference; its accessors below carry no annotation and
     * still bind, because the field name and the getter share the bean name objRefId.
     */
    @JsonProperty("obj_ref_id")
    @DatabaseField
    private String objRefId;
    
    /**
     * 不匿名
     */
    public static final int ANONYM_NO = 0;
    
    /**
     * 匿名
     */
    public static final int ANONYM_YES = 1;
    
    /** 
     * 评论发表终端，iphone、androidphone、ipad等
     */
    @JsonProperty("client_type")
    @DatabaseField
    private String mClientType;
    
    /** 
     * 评论内容附属信息
     *      某些应用可以有不同类型的评论,比如有提问、需求等, 其他应用可无此字段
     */
    @JsonProperty("addition")
    @DatabaseField
    private String mAddition;
    
    /** 
     * 评论发表地理位置
     */
    @JsonProperty("geo")
    @DatabaseField(dataType=DataType.SERIALIZABLE)
    private CmtIrtGeography mGeo;
    
    /** 
     * 评论ID
     */
    @JsonProperty("id")
    @DatabaseField(id=true)
    private String mId;
    
    /** 
     * 评论数字ID
     */
    @JsonProperty("cmt_id")
    @DatabaseField
    private long mCmtId;
    
    /**
     * 评论人
     */
    @JsonProperty("uid")
    @DatabaseField
    private long mUid;
    
    /**
     * 评论时间
     */
    @JsonProperty("op_time")
    @DatabaseField
    private Date mOpTime;
    
    /**
     * 评论内容
     */
    @JsonProperty("content")
    @DatabaseField
    private String mContent;
    
    /**
     * 评论归属空间类型
     */
    @JsonProperty("scope_type")
    @DatabaseField
    private String mScopeType;
    
    /**
     * 评论归属空间ID
     */
    @JsonProperty("scope_id")
    @DatabaseField
    private String mScopeId;
    
    /**
     * 评论项状态
     */
    @JsonProperty("status")
    @DatabaseField
    private int mStatus;

    /**
     * 评论项归属论坛类型
     */
    @JsonProperty("forum_category")
    @DatabaseField
    private String mForumCategory;
    
    /**
     * 评论项归属论坛ID
     */
    @JsonProperty("forum_id")
    @DatabaseField
    private String mForumId;
    
    /**
     *  是否匿名评论，1：是 0：否
     */
    @JsonProperty("anonym")
    @DatabaseField
    private int anonym;
     
    /**
     * 子评论列表，不入库
     */
    @JsonProperty("sub_cmt")
    private List<CmtIrtComment> subCmt;
    
    /**
     * 子评论是否请求完成标志位
     */
    @JsonProperty("sub_finished")
    @DatabaseField
    private boolean subFinished;
    
    /** 
     * 用户显示名称
     */
    @JsonProperty("display_name")
    @DatabaseField
    private String mDisplayName;
    
    /**
     * ORMLite and Jackson both create rows and parsed objects through this no-argument
     * constructor.
     */
    @SuppressWarnings("unused")
    public CmtIrtComment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Field mClientType and getter getClientType have different bean names (mClientType and
     * clientType), so this repeated JSON name is what joins them into one client_type property;
     * the same holds for every m-prefixed accessor pair below.
     */
    @JsonProperty("client_type")
    public String getClientType() {
        return mClientType;
    }

    @JsonProperty("client_type")
    public void setClientType(String clientType) {
        this.mClientType = clientType;
    }

    @JsonProperty("addition")
    public String getAddition() {
        return mAddition;
    }

    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    /**
     * The geo column is written with Java serialization, so saving a comment needs the geography
     * object and everything it holds to be Serializable; a null geo is stored as null.
     */
    @JsonProperty("geo")
    public CmtIrtGeography getGeo() {
        return mGeo;
    }

    @JsonProperty("geo")
    public void setGeo(CmtIrtGeography geo) {
        this.mGeo = geo;
    }

    /**
     * This string id is the table's primary key and is separate from the numeric cmt_id; rows are
     * looked up by this value, not by getCmtId.
     */
    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.mId = id;
    }

    @JsonProperty("cmt_id")
    public long getCmtId() {
        return mCmtId;
    }

    @JsonProperty("cmt_id")
    public void setCmtId(long cmtId) {
        this.mCmtId = cmtId;
    }

    @JsonProperty("uid")
    public long getUid() {
        return mUid;
    }

    @JsonProperty("uid")
    public void setUid(long uid) {
        this.mUid = uid;
    }

    /**
     * With Jackson's default settings a Date is written as epoch milliseconds, and reading accepts
     * either such a number or an ISO-style string.
     */
    @JsonProperty("op_time")
    public Date getOpTime() {
        return mOpTime;
    }

    @JsonProperty("op_time")
    public void setOpTime(Date optime) {
        this.mOpTime = optime;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.mContent = content;
    }
    
    @JsonProperty("scope_type")
    public String getScopeType() {
        return mScopeType;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        this.mScopeType = scopeType;
    }

    @JsonProperty("scope_id")
    public String getScopeId() {
        return mScopeId;
    }

    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
        this.mScopeId = scopeId;
    }

    /**
     * The default 0 is also what a row or JSON without a status reads back as.
     */
    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.mStatus = status;
    }

    @JsonProperty("forum_category")
    public String getForumCategory() {
        return mForumCategory;
    }

    @JsonProperty("forum_category")
    public void setForumCategory(String forumCategory) {
        this.mForumCategory = forumCategory;
    }

    @JsonProperty("forum_id")
    public String getForumId() {
        return mForumId;
    }

    @JsonProperty("forum_id")
    public void setForumId(String forumId) {
        this.mForumId = forumId;
    }

    /**
     * No annotation is needed here because objRefId is both the field name and the getter's bean
     * name, so Jackson attaches these accessors to the field's obj_ref_id property.
     */
    public String getObjRefId() {
        return objRefId;
    }

    public void setObjRefId(String objRefId) {
        this.objRefId = objRefId;
    }

    /**
     * Raw stored value: 0 (ANONYM_NO) by default, and values other than 0 or 1 are kept unchanged.
     */
    public int getAnonym() {
        return anonym;
    }

    public void setAnonym(int anonym) {
        this.anonym = anonym;
    }
    
    /**
     * The replies have no column, so a comment loaded from the table returns null here even if it
     * had replies when saved; each reply can hold its own sub_cmt list in turn.
     */
    public List<CmtIrtComment> getSubCmt() {
        return subCmt;
    }

    public void setSubCmt(List<CmtIrtComment> subCmt) {
        this.subCmt = subCmt;
    }

    /**
     * Unlike the replies list, this flag is a column, so it survives a database round trip while
     * getSubCmt comes back null.
     */
    public boolean isSubFinished() {
        return subFinished;
    }

    public void setSubFinished(boolean subFinished) {
        this.subFinished = subFinished;
    }

    /**
     * True only when anonym equals ANONYM_YES: 1 gives true, while 0, or an unexpected value such
     * as 2, gives false.
     */
    public boolean isAnonym() {
    	return anonym == ANONYM_YES;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    } 
}
