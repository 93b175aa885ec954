/*
 * Callback reporting the integer result of a reply to an invitation.
 */
package com.nd.android.conf.sdk.comm;

public interface ICnfInviteRepliedListener {
	public void onReplied(int result);
}
