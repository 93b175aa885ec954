/*
 * Callback for a social action notice with sender, type, size and conference.
 */
package com.nd.android.conf.sdk.comm;

public interface ICnfSocialCmdListener {
	public void onRcvCnfSocialCmd(String from,int messageType,long fileSize,int cid);
}
