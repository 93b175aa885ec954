/*
 * Extends a friendship record with a user object and a long timestamp. copyFromSuper fills the
 * inherited fields from a plain MicroblogFriendshipUserInfo, so a base record can be turned into
 * this type. The caller then sets the user and the timestamp on their own.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogFriendshipUserExt extends MicroblogFriendshipUserInfo {
    private static final long serialVersionUID = 1L;

	// 用户信息
	private MicroblogUser mUser;

	// 时间戳
	private long mTimestamp;

	public MicroblogFriendshipUserExt() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public long getLTimestamp() {
		return mTimestamp;
	}

	public void setLTimestamp(long mTimestamp) {
		this.mTimestamp = mTimestamp;
	}

	public MicroblogUser getUser() {
		return mUser;
	}

	public void setUser(MicroblogUser mUser) {
		this.mUser = mUser;
	}

    /**
     * Copies seven inherited fields one by one. A null argument returns at once and leaves this
     * object unchanged. mUser and mTimestamp are never touched here, so they keep whatever values
     * they already had.
     */
    public void copyFromSuper(MicroblogFriendshipUserInfo superData) {

    	if (superData == null) {
    		return;
    	}
    	this.setFid(superData.getFid());
    	this.setUid(superData.getUid());
    	this.setTimeStamp(superData.getTimeStamp());
    	this.setIdosNum(superData.getIdosNum());
    	this.setFansNum(superData.getFansNum());
    	this.setFollowed(superData.isFollowed());
    	this.setFollowedMe(superData.isFollowedMe());
    }
}
