/*
 * Callbacks tracking one user's invite: sent, received, and final result code.
 */
package com.nd.android.conf.sdk.comm;

public interface ICnfInviteResultListener {
	public void onResult(String uid,int code,String errorMsg);
	public void onSendInvite(String uid);
	public void onRcvInvite(String  uid);
}
