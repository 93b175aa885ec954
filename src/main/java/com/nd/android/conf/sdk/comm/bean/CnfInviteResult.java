/*
 * Message bean carrying an invitee's answer to a conference invite on top of the common message
 * fields.
 */
package com.nd.android.conf.sdk.comm.bean;

public class CnfInviteResult extends BaseConfMsg {

	/**
	 * The invitee's answer: the result code and, on failure, its message.
	 */
	private int code;
	private String error_msg;

	public CnfInviteResult() {
	}

	/**
	 * Fills the common fields through BaseConfMsg; code and error_msg stay 0 and null until set.
	 */
	public CnfInviteResult(String cmd, String from, String to,
			String sessionid, long seqno, int cid) {
		super(cmd, from, to, sessionid, seqno, cid);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

}
