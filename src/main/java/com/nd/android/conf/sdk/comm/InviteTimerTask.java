/*
 * Timer task that, when run, tells its conference link that the invite to the stored user id got
 * no reply in time.
 */
package com.nd.android.conf.sdk.comm;

import java.util.TimerTask;

//超时没有返回，进行通知
public class InviteTimerTask extends TimerTask{

	String mToUid;
	ConferenceLink confLink;
	int cid;
	String cName;
	
	public InviteTimerTask(String mToUid, ConferenceLink confLink, int cid,String cName) {
		this.mToUid = mToUid;
		this.confLink = confLink;
		this.cid = cid;
		this.cName = cName;
	}

	@Override
	public void run() {
		confLink.onInviteTimeOut(mToUid);
	}
	
}
