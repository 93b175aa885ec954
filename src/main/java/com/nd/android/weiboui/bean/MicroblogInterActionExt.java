/*
 * Extends the cmtirt interaction record with microblog data: a timestamp, the acting user, the
 * microblog and a comment. copyFromSuper fills the inherited fields from a base CmtIrtInterAction,
 * and the four extra fields are set through their own setters. copyFromSuper never touches the
 * extra fields, so they keep their values whether they are set before or after the copy. None of
 * the setters validates its input, and each extra field stays null or 0 until it is set.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogInterActionExt extends CmtIrtInterAction {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read and written through getLTimestamp and setLTimestamp, not getTimestamp; 0 until set.
	 */
	private long mTimestamp; // timestamp
	private MicroblogUser mUser; // user
	/**
	 * Both this and mMicroblogComment hold plain references, so the getters return the stored
	 * object itself.
	 */
	private MicroblogInfoExt mMicroblogInfoExt;
	private MicroblogCommentExt mMicroblogComment;

	public MicroblogInterActionExt() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取timestamp
	 * 
	 * @return timestamp
	 */
	public long getLTimestamp() {
		return mTimestamp;
	}

	/**
	 * 设置timestamp
	 * 
	 * @param timestamp
	 *            timestamp
	 */
	public void setLTimestamp(long timestamp) {
		mTimestamp = timestamp;
	}

	/**
	 * 获取user
	 * 
	 * @return user
	 */
	public MicroblogUser getUser() {
		return mUser;
	}

	/**
	 * 设置user
	 * 
	 * @param user
	 *            user
	 */
	public void setUser(MicroblogUser user) {
		mUser = user;
	}
	
	/**
	 * 获取微博数据
	 * 
	 * @return 微博数据
	 */
	public MicroblogInfoExt getMicroblogInfoExt() {
		return mMicroblogInfoExt;
	}

	/**
	 * 设置微博数据
	 * 
	 * @param microblogInfoExt
	 *            微博数据
	 */
	public void setMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) {
		mMicroblogInfoExt = microblogInfoExt;
	}

	/**
	 * 获取微博评论数据
	 * 
	 * @return 微博评论数据
	 */
	public MicroblogCommentExt getMicroblogComment() {
		return mMicroblogComment;
	}

	/**
	 * 设置微博评论数据
	 * 
	 * @param microblogComment
	 *            微博评论数据
	 */
	public void setMicroblogComment(MicroblogCommentExt microblogComment) {
		mMicroblogComment = microblogComment;
	}

	/**
	 * Copies nineteen inherited properties from the given record onto this one through the
	 * inherited getter and setter pairs. A null argument leaves this object unchanged. A base
	 * property not listed here is not copied.
	 */
	public void copyFromSuper(CmtIrtInterAction cmtIrtInterAction) {
		if (cmtIrtInterAction != null) {
			this.setBizType(cmtIrtInterAction.getBizType());
			this.setObjectType(cmtIrtInterAction.getObjectType());
			this.setObjectId(cmtIrtInterAction.getObjectId());
			this.setObjectUid(cmtIrtInterAction.getObjectUid());
			this.setParentObjectType(cmtIrtInterAction.getParentObjectType());
			this.setParentObjectId(cmtIrtInterAction.getParentObjectId());
			this.setParentObjectUid(cmtIrtInterAction.getParentObjectUid());
			this.setId(cmtIrtInterAction.getId());
			this.setIrtId(cmtIrtInterAction.getIrtId());
			this.setUid(cmtIrtInterAction.getUid());
			this.setAtUid(cmtIrtInterAction.getAtUid());
			this.setIrtType(cmtIrtInterAction.getIrtType());
			this.setOpTime(cmtIrtInterAction.getOpTime());
			this.setGeo(cmtIrtInterAction.getGeo());
			this.setClientType(cmtIrtInterAction.getClientType());
			this.setAddition(cmtIrtInterAction.getAddition());
			this.setComment(cmtIrtInterAction.getComment());
			this.setIrtNum(cmtIrtInterAction.getIrtNum());
			this.setDisplayName(cmtIrtInterAction.getDisplayName());
		}
	}
}
