package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * Comment extended with what the lists show: the commenter, the commented microblog, the
 * interaction id, the post parameters of a comment still being sent, and the prepared texts.
 */
public class MicroblogCommentExt extends CmtIrtComment {

	private static final long serialVersionUID = 1L;

	private long mTimestamp;

	private long mIrtId;

	private MicroblogUser mUser;

	private MicroblogInfoExt mMicroblogInfoExt;

	/**
	 * Set for a comment written here and not yet confirmed by the server.
	 */
	private PostParam mPostParam;

	/**
	 * Display texts built once for the list; not kept when the object is serialized.
	 */
	private transient SpannableString mContentSS;

	private transient SpannableString mSourceToSS;

	public long getLTimestamp() {
		return mTimestamp;
	}

	public void setLTimestamp(long timestamp) {
		mTimestamp = timestamp;
	}

	public long getIrtId() {
		return mIrtId;
	}

	public void setIrtId(long irtId) {
		mIrtId = irtId;
	}

	public MicroblogUser getUser() {
		return mUser;
	}

	public void setUser(MicroblogUser user) {
		mUser = user;
	}

	public MicroblogInfoExt getMicroblogInfoExt() {
		return mMicroblogInfoExt;
	}

	public void setMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) {
		mMicroblogInfoExt = microblogInfoExt;
	}

	public PostParam getPostParam() {
		return mPostParam;
	}

	public void setPostParam(PostParam postParam) {
		mPostParam = postParam;
	}

	@JsonIgnore
	public SpannableString getContentSS() {
		return mContentSS;
	}

	@JsonIgnore
	public void setContentSS(SpannableString contentSS) {
		mContentSS = contentSS;
	}

	@JsonIgnore
	public SpannableString getSourceToSS() {
		return mSourceToSS;
	}

	@JsonIgnore
	public void setSourceToSS(SpannableString sourceToSS) {
		mSourceToSS = sourceToSS;
	}

	/**
	 * Copies the base comment's fields into this one. A null argument leaves this object unchanged.
	 */
	public void copyFromSuper(CmtIrtComment comment) {
		if (comment != null) {
			this.setBizType(comment.getBizType());
			this.setObjectType(comment.getObjectType());
			this.setObjectId(comment.getObjectId());
			this.setObjectUid(comment.getObjectUid());
			this.setParentObjectType(comment.getParentObjectType());
			this.setParentObjectId(comment.getParentObjectId());
			this.setParentObjectUid(comment.getParentObjectUid());
			this.setClientType(comment.getClientType());
			this.setAddition(comment.getAddition());
			this.setGeo(comment.getGeo());
			this.setId(comment.getId());
			this.setCmtId(comment.getCmtId());
			this.setUid(comment.getUid());
			this.setOpTime(comment.getOpTime());
			this.setContent(comment.getContent());
			this.setScopeType(comment.getScopeType());
			this.setScopeId(comment.getScopeId());
			this.setStatus(comment.getStatus());
			this.setForumCategory(comment.getForumCategory());
			this.setForumId(comment.getForumId());
			this.setObjRefId(comment.getObjRefId());
			this.setAnonym(comment.getAnonym());
			this.setSubCmt(comment.getSubCmt());
			this.setSubFinished(comment.isSubFinished());
			this.setDisplayName(comment.getDisplayName());
		}
	}
}
