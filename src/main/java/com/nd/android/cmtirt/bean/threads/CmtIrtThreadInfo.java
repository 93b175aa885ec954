/*
 * Represents one thread or reply, parsed from JSON and also marked up with ORMLite column names so
 * it can be kept in a local table. Most fields carry both a @JsonProperty key and a @DatabaseField
 * column of the same name, while mGeo is JSON-only and isLocal, isPraised and commentCount are
 * columns with no JSON key on their fields. The accessors are plain pass-throughs; no method here
 * computes a value from another field.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 帖子实体
 */
public class CmtIrtThreadInfo extends CmtIrtBaseType {
	private static final long serialVersionUID = 5607117804420986093L;


	public CmtIrtThreadInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@JsonProperty("source")
	@DatabaseField(columnName = "source")
	private String mSource; // 终端类型：android, ipad, wp7, iphone,web
	
	/**
	 * A string id, kept apart from the numeric mThreadId; each is stored in its own column.
	 */
	@JsonProperty("id")
	@DatabaseField(columnName = "id")
	private String mId; // 帖子id
	
	@JsonProperty("thread_id")
	@DatabaseField(columnName = "thread_id")
	private long mThreadId;
	
	@JsonProperty("uid")
	@DatabaseField(columnName = "uid")
	private long mUid;
	
	@JsonProperty("forum_id")
	@DatabaseField(columnName = "forum_id")
	private String mForumId;
	
	@JsonProperty("scope_type")
	@DatabaseField(columnName = "scope_type")
	private String mScopeType;

	public String getForumId() {
		return mForumId;
	}

	public void setForumId(String mForumId) {
		this.mForumId = mForumId;
	}

	@JsonProperty("scope_id")
	@DatabaseField(columnName = "scope_id")
	private String mScopeId;
	
	@JsonProperty("praise_num")
	@DatabaseField(columnName = "praise_num")
	private int mPraiseNum;	//点赞数

	@JsonProperty("post_id")
	@DatabaseField(columnName = "post_id")
	private String mPostId;// 原子记录id
	
	@JsonProperty("post_uid")
	@DatabaseField(columnName = "post_uid")
	private long mPostUid;//原始记录用户
	
	@JsonProperty("floor")
	@DatabaseField(columnName = "floor")
	private int mFloor;// 楼层数,非回复帖子时为0,获取回复帖后，原始记录赋值后，回复楼层从1开始去（1，2，3...）

	/**
	 * Parsed into a java.util.Date; which JSON formats it accepts depends on the ObjectMapper
	 * configuration, by default epoch milliseconds or an ISO-style string.
	 */
	@JsonProperty("created_at")
	@DatabaseField(columnName = "created_at")
	private Date mCreatedAt;
	
	/**
	 * The JSON key is "article" though the field and accessors speak of content, so getContent
	 * returns the article text as sent.
	 */
	@JsonProperty("article")
	@DatabaseField(columnName = "article")
	private String mContent;
	
	@JsonProperty("content_category")
	@DatabaseField(columnName = "content_category")
	private String mCategory;
	
	/**
	 * Kept as a single string in both JSON and the column; this class does no splitting.
	 */
	@JsonProperty("image_list")
	@DatabaseField(columnName = "image_list")
	private String mImageList;
	
	@JsonProperty("geo")
	private CmtIrtGeography mGeo; // 地址
	
	@JsonProperty("addition")
	@DatabaseField(columnName = "addition")
	private String mAddition;
	
	@JsonProperty("status")
	@DatabaseField(columnName = "status")
	private int mStatus;
	
	/**
	 * Column only, with no JSON key on the field; defaults to false.
	 */
	@DatabaseField(columnName="isLocal")
	private boolean isLocal;
	
	/**
	 * Starts false and, like commentCount, is filled only through its setter or a database read,
	 * not from a JSON key on the field.
	 */
	@DatabaseField(columnName = "isPraised")
	private boolean isPraised = false;

	/**
	 * Starts at 0 until set; it is separate from mPraiseNum and from any count in the JSON.
	 */
	@DatabaseField(columnName = "commentCount")
	private int commentCount = 0;

	public String getScopeType() {
		return mScopeType;
	}

	public void setScopeType(String mScopeType) {
		this.mScopeType = mScopeType;
	}

	public String getScopeId() {
		return mScopeId;
	}

	public void setScopeId(String mScopeId) {
		this.mScopeId = mScopeId;
	}
	
	public int getPraiseNum() {
		return mPraiseNum;
	}

	public void setPraiseNum(int mPariseNum) {
		this.mPraiseNum = mPariseNum;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public long getThreadId() {
		return mThreadId;
	}

	public void setThreadId(long threadId) {
		this.mThreadId = threadId;
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		this.mUid = uid;
	}

	public String getPostId() {
		return mPostId;
	}

	public void setPostId(String postId) {
		this.mPostId = postId;
	}

	public long getPostUid() {
		return mPostUid;
	}

	public void setPostUid(long postUid) {
		this.mPostUid = postUid;
	}

	public int getFloor() {
		return mFloor;
	}

	public void setFloor(int floor) {
		this.mFloor = floor;
	}

	public Date getCreatedAt() {
		return mCreatedAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.mCreatedAt = createdAt;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public String getCategory() {
		return mCategory;
	}

	public void setCategory(String category) {
		this.mCategory = category;
	}

	public String getImageList() {
		return mImageList;
	}

	public void setImageList(String imageList) {
		this.mImageList = imageList;
	}

	public String getSource() {
		return mSource;
	}

	public void setSource(String source) {
		this.mSource = source;
	}

	public CmtIrtGeography getGeo() {
		return mGeo;
	}

	public void setGeo(CmtIrtGeography geo) {
		this.mGeo = geo;
	}

	public String getAddition() {
		return mAddition;
	}

	public void setAddition(String additions) {
		this.mAddition = additions;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}
	public boolean isLocal() {
		return isLocal;
	}
	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	public boolean isPraised() {
		return isPraised;
	}
	public void setPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
}
