/*
 * Holds one follow relation: a relation id under "fid", the fan's user id, the followed user's id
 * and the time it was made. The timestamp is cloned on get and set, so the stored Date is never
 * shared with callers.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 描述 微博用户的关注关系
 * */
public class MicroblogIdol extends MicroblogBaseType{

	private static final long serialVersionUID = 5607117804420986093L;
	@JsonProperty("fid")
	private long mFid;
	@JsonProperty("fans_uid")
	private long mFansUid;
	@JsonProperty("idol_uid")
	private long mIdolUid;
	@JsonProperty("timestamp")
	private Date mTimeStamp;
	public MicroblogIdol() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public long getFid() {
		return mFid;
	}
	public void setFid(long fid) {
		this.mFid = fid;
	}
	public long getFansUid() {
		return mFansUid;
	}
	public void setFansUid(long fansUid) {
		this.mFansUid = fansUid;
	}
	
	public long getIdolUid() {
		return mIdolUid;
	}
	public void setIdolUid(long idolUid) {
		this.mIdolUid = idolUid;
	}
	
	/**
	 * Null yields null; otherwise the caller gets its own copy.
	 */
	public Date getTimeStamp() {
		return (null == mTimeStamp ? null : (Date)mTimeStamp.clone());
	}
	/**
	 * Copies the argument, so mutating it afterwards leaves the stored time unchanged.
	 */
	public void setTimeStamp(Date timeStamp) {
		if(null == timeStamp)
		{
			mTimeStamp = null;
		}
		else
		{
			mTimeStamp = (Date)timeStamp.clone();
		}
	}
	
	
}
