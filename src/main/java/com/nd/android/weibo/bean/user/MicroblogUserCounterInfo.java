/*
 * Holds one user's counters and follow flags as bound by Jackson: the uid as a string, the counts
 * of microblogs, "idos_num" and fans as ints, and two booleans for whether this user is followed
 * and whether this user follows back. Missing keys leave the counts at 0 and the flags at false,
 * so a zero cannot be told apart from an absent value.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博用户计数信息
 */
public class MicroblogUserCounterInfo extends MicroblogBaseType {

	private static final long serialVersionUID = -4681550680764606899L;

	/** uid */
	@JsonProperty("uid")
	private String mUid;

	/** 微博数 */ 
    @JsonProperty("microblogs_num")
	private int mMicroblogsNum;

    /** 关注数 */
    @JsonProperty("idos_num")
	private int mIdosNum;

    /** 粉丝 */
    @JsonProperty("fans_num")
	private int mFansNum;

    /** 是否关注了此人 */
    @JsonProperty("followed")
	private boolean mFollowed;

    /** 是否被此人关注 */
    @JsonProperty("followed_me")
	private boolean mFollowMe;

	public MicroblogUserCounterInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getUid() {
		return mUid;
	}

	public void setUid (String uid) {
		this.mUid = uid;
	}

	public int getMicroblogsNum() {
		return mMicroblogsNum;
	}

	/**
	 * Parameter names mirror the JSON keys; the setters store values without range checks, so a
	 * negative count is kept as given.
	 */
	public void setMicroblogsNum (int microblogs_num) {
		this.mMicroblogsNum = microblogs_num;
	}

	public int getIdosNum() {
		return mIdosNum;
	}

	public void setIdosNum (int idos_num) {
		this.mIdosNum = idos_num;
	}

	public int getFansNum() {
		return mFansNum;
	}

	public void setFansNum (int fans_num) {
		this.mFansNum = fans_num;
	}

	public boolean isFollowed() {
		return mFollowed;
	}

	public void setFollowed (boolean followed) {
		this.mFollowed = followed;
	}

	public boolean isFollowMe() {
		return mFollowMe;
	}

	public void setFollowMe (boolean followMe) {
		this.mFollowMe = followMe;
	}

}
