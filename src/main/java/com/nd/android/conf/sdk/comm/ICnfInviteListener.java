/*
 * Callback for a received conference invitation, with sender, receiver and session.
 */
package com.nd.android.conf.sdk.comm;

public interface ICnfInviteListener {
	public void onRcvCnfInvite(String from,String to,int cid,String cName,String sessionId);
}
