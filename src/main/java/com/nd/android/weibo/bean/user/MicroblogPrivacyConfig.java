/*
 * Carries one user's privacy setting as bound by Jackson: a key, the uid, two lists of Long ids
 * under "forbid_from" and "forbid_to", and an int "use_flag". Each list setter stores the given
 * list reference and its getter returns that same reference, so changing a returned list changes
 * this object.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 隐私设置
 */
public class MicroblogPrivacyConfig extends MicroblogBaseType {
	private static final long serialVersionUID = 4272414503240923163L;

    /** 隐私元数据Key */
	@JsonProperty("id")
	private String mId;

    /** 用户ID */
	@JsonProperty("uid")
	private long mUid;

    /** 禁止查看ID列表 */
	@JsonProperty("forbid_from")
	private ArrayList<Long> mForbidFrom;

    /** 禁止被查看ID列表 */
	@JsonProperty("forbid_to")
	private ArrayList<Long> mForbidTo;

    /** 微伴生活圈开关 */
	@JsonProperty("use_flag")
	private int mUseFlag;

	public MicroblogPrivacyConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long mUid) {
		this.mUid = mUid;
	}

	/**
	 * Returns null when the JSON had no "forbid_from" key, because the field has no initial value.
	 */
	public ArrayList<Long> getForbidFrom() {
		return mForbidFrom;
	}

	public void setForbidFrom(ArrayList<Long> mForbidFrom) {
		this.mForbidFrom = mForbidFrom;
	}

	public ArrayList<Long> getForbidTo() {
		return mForbidTo;
	}

	public void setForbidTo(ArrayList<Long> mForbidTo) {
		this.mForbidTo = mForbidTo;
	}

	public int getUseFlag() {
		return mUseFlag;
	}

	public void setUseFlag(int mUseFlag) {
		this.mUseFlag = mUseFlag;
	}

}
