/*
 * Pairs a time string with a callback name; unlike most sibling models, it is not Serializable.
 */
package com.nd.sdp.android.webstorm.model;

public class TimeParam {

	public String time;
	public String callback;
}
