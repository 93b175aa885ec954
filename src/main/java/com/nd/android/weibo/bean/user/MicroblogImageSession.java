/*
 * Holds the uid, session string and path that Jackson binds from the JSON keys "uid", "session"
 * and "path"; the getters and setters only read and write these fields with no checks, so null
 * strings and a zero uid pass through as given.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博图片上传会话信息
 */

public class MicroblogImageSession extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	/** uid */
	@JsonProperty("uid")
	private long mUid;

	/** session */
	@JsonProperty("session")
	private String mSession;

	/** path */
	@JsonProperty("path")
	private String mPath;

	/**
	 * Public no-argument constructor, which Jackson needs to create the object before it fills the
	 * fields.
	 */
	public MicroblogImageSession() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getUid() {
		return mUid;
	}

	public void setUid (long uid) {
		this.mUid = uid;
	}

	public String getSession() {
		return mSession;
	}

	public void setSession (String session) {
		this.mSession = session;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath (String path) {
		this.mPath = path;
	}

}
