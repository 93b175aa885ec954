/*
 * Holds one user's relationship details as bound by Jackson. These are the idol and fan counts,
 * whether the user is followed and whether they follow back, two ids and a timestamp. The
 * timestamp accessors clone the Date in both directions, so callers never share the stored
 * instance.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 描述 微博用户的关系挂件信息
 * */
public class MicroblogFriendshipUserInfo  extends MicroblogBaseType{

	private static final long serialVersionUID = -5394665776980519549L;
	@JsonProperty("idols_num")
	private int mIdosNum;
	@JsonProperty("fans_num")
	private int mFansNum;
	@JsonProperty("followed")
	private boolean mFollowed;
	@JsonProperty("followed_me")
	private boolean mFollowedMe;
	@JsonProperty("fid")
	private long mFid;
	@JsonProperty("uid")
	private long mUid;
	@JsonProperty("timestamp")
	private Date mTimeStamp;
	public MicroblogFriendshipUserInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public int getIdosNum() {
		return mIdosNum;
	}
	public void setIdosNum(int idosNum) {
		this.mIdosNum = idosNum;
	}
	public int getFansNum() {
		return mFansNum;
	}
	public void setFansNum(int fansNum) {
		this.mFansNum = fansNum;
	}
	public boolean isFollowed() {
		return mFollowed;
	}
	public void setFollowed(boolean followed) {
		this.mFollowed = followed;
	}
	public boolean isFollowedMe() {
		return mFollowedMe;
	}
	public void setFollowedMe(boolean followedMe) {
		this.mFollowedMe = followedMe;
	}
	public long getFid() {
		return mFid;
	}
	public void setFid(long fid) {
		this.mFid = fid;
	}
	public long getUid() {
		return mUid;
	}
	public void setUid(long uid) {
		this.mUid = uid;
	}
	
	/**
	 * Returns a clone, so a caller that changes the returned Date does not alter this object; null
	 * is returned as null.
	 */
	public Date getTimeStamp() {
		return (null == mTimeStamp ? null : (Date)mTimeStamp.clone());
	}
	/**
	 * Stores a clone, so later changes to the caller's Date are not seen here; null clears the
	 * field.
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
