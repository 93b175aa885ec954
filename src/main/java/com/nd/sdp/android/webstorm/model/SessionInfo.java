/*
 * Holds one session UUID, the type NetApi.getCsSession maps its response into; it is null until
 * set.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;
import java.util.UUID;

public class SessionInfo implements Serializable {
	private UUID session;

	public UUID getSession() {
		return session;
	}

	public void setSession(UUID session) {
		this.session = session;
	}
}
