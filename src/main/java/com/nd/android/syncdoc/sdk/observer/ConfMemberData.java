/*
 * Holds an integer type and a uid, both set once by the constructor.
 */
package com.nd.android.syncdoc.sdk.observer;

public class ConfMemberData {
	private int Type;
	private String uid;
	public ConfMemberData(int type, String uid) {
		Type = type;
		this.uid = uid;
	}
	public int getType() {
		return Type;
	}
	public String getUid() {
		return uid;
	}

}
