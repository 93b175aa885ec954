/*
 * Holds a path, a session id and an expiry value, storing the session internally as a UUID.
 */
package com.nd.filesystem.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

public class ConfCSSession {
	private String path;
	private UUID session;
	private long expire_at;

	public ConfCSSession() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSession() {
		return session.toString();
	}

	/**
	 * UUID.fromString throws IllegalArgumentException on a malformed string. getSession throws
	 * NullPointerException while no session has been set.
	 */
	public void setSession(String session) {
		this.session = UUID.fromString(session);
	}
	
	public UUID getSessionbyUUID() {
		return this.session;
	}

	public long getExpire_at() {
		return expire_at;
	}

	public void setExpire_at(long expire_at) {
		this.expire_at = expire_at;
	}

}
