/*
 * Invitation message sent to a user, adding the conference name and the inviter's display name to
 * the header fields.
 */
package com.nd.android.conf.sdk.comm.bean;

public class ConfInviteMemberReq extends BaseConfMsg {
	
	private String confname;
	private String name;
	
	public ConfInviteMemberReq() {}
	
	public ConfInviteMemberReq(String cmd, String from, String to,
			String sessionid, long seqno,int cid) {
		super(cmd, from, to,  sessionid, seqno, cid);
	}

	public String getConfname() {
		return confname;
	}

	public void setConfname(String confname) {
		this.confname = confname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	

}
