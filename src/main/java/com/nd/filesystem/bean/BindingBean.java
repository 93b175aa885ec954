/*
 * Pairs a video conference, given by its uri and id strings, with a conference id. Here the
 * conference id is held as a long, while the other beans in this package hold it as a string.
 */
package com.nd.filesystem.bean;

import com.nd.sdp.imapp.fix.Hack;

public class BindingBean {
	private String vconf_uri;
	private String vconf_id;
	private long conference_id;

	public BindingBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getVconf_uri() {
		return vconf_uri;
	}

	public void setVconf_uri(String vconf_uri) {
		this.vconf_uri = vconf_uri;
	}

	public String getVconf_id() {
		return vconf_id;
	}

	public void setVconf_id(String vconf_id) {
		this.vconf_id = vconf_id;
	}

	public long getConference_id() {
		return conference_id;
	}

	public void setConference_id(long conference_id) {
		this.conference_id = conference_id;
	}
}
