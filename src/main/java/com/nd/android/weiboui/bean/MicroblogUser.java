/*
 * Holds a user's profile as bound from compact JSON keys: nm for the name, uid, nk for the
 * nickname, aid for the system avatar id and gd for gender. The fields carry JsonProperty and the
 * getters carry JsonIgnore. This keeps Jackson from adding properties under the bean names, such
 * as userName, so the JSON uses only the short keys. Gender holds SECRECY, MAN or WOMAN.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户信息类
 * 
 */

public class MicroblogUser extends MicroblogBaseType implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Gender value 0; mGender also holds this when gd is missing from the JSON.
	 */
	public static final int SECRECY = 0;
	/**
	 * 类别：男；值：1
	 */
	public static final int MAN = 1;

	/**
	 * 类别：女；值：2
	 */
	public static final int WOMAN = 2;

	public MicroblogUser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}

	@JsonIgnore
	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		mUid = uid;
	}

	@JsonIgnore
	public String getNickname() {
		return mNickName;
	}

	public void setNickname(String nickname) {
		mNickName = nickname;
	}

	@JsonIgnore
	public int getGender() {
		return mGender;
	}

	public void setGender(int gender) {
		mGender = gender;
	}

	@JsonIgnore
	public int getSysAvatarID() {
		return mSysAvatarID;
	}

	public void setSysAvatarID(int sysAvatarID) {
		mSysAvatarID = sysAvatarID;
	}

	@JsonIgnore
	public boolean isUcUserGot() {
		return isUcUserGot;
	}

	public void setUcUserGot(boolean ucUserGot) {
		isUcUserGot = ucUserGot;
	}

	@JsonProperty("nm")
	private String mUserName;

	@JsonProperty("uid")
	private long mUid;

	@JsonProperty("nk")
	private String mNickName;

	@JsonProperty("aid")
	private int mSysAvatarID;

	@JsonProperty("gd")
	private int mGender;

	/**
	 * JsonProperty with no name binds this under its own field name. It starts true, so a JSON
	 * object lacking this key yields true rather than false.
	 */
	@JsonProperty
	private boolean isUcUserGot = true;
	
}
