/*
 * Callback run with a LinkParameter when joining a synced document is ready.
 */
package com.nd.android.syncdoc.sdk.comm.listener;

import com.nd.android.syncdoc.sdk.LinkParameter;

public interface OnJoinReadyListener
{
	void doAction(LinkParameter linkParameter);
}
