/*
 * Common header for every conference signalling message: command name, sender, receiver, sender
 * type, session id, sequence number and conference id. Subclasses add their own payload fields and
 * pass the header through this constructor. The no-argument constructor lets JSON parsers create
 * an empty instance and fill its fields afterwards.
 */
package com.nd.android.conf.sdk.comm.bean;

public class BaseConfMsg {

	private String cmd;
	private String from;
	private String to;
	private int fromtype;
	private String sessionid;// uuidstring
	private long seqno;
	private int cid;
	
	public BaseConfMsg(){}
	public BaseConfMsg(String cmd, String from, String to,  String sessionid, long seqno,int cid) {
		super();
		this.cmd = cmd;
		this.from = from;
		this.to = to;
		// Every message built through this constructor is marked with the factory's own sender
		// type, 1.
		this.fromtype = ConferenceMsgFactory.instance.SELF_TYPE;
		this.sessionid = sessionid;
		this.seqno = seqno;
		this.cid = cid;
	}
	
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	public int getFromtype() {
		return fromtype;
	}
	public void setFromtype(int fromtype) {
		this.fromtype = fromtype;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public long getSeqno() {
		return seqno;
	}
	public void setSeqno(long seqno) {
		this.seqno = seqno;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	
	
	
}
