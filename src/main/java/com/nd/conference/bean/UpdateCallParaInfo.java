/*
 * Serializable public-field record of a call update: conference id, from and to users and devices,
 * type, reason and duration.
 */
package com.nd.conference.bean;

import java.io.Serializable;

public class UpdateCallParaInfo implements Serializable {

	public int conference_id = 0;
	public String from_user;
	public int from_device;
	public String to_user;
	public int to_device;
	public int type;
	public int reason;
	public long duration;

	public UpdateCallParaInfo(){}



}
