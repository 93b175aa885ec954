/*
 * Conference message carrying a single integer action code on top of the common header fields.
 */
package com.nd.android.conf.sdk.comm.bean;

public class CnfSocialCmdResult extends BaseConfMsg {

	private int action;

	public CnfSocialCmdResult() {
	}

	public CnfSocialCmdResult(String cmd, String from, String to,
			String sessionid, long seqno, int cid) {
		super(cmd, from, to, sessionid, seqno, cid);
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

}
