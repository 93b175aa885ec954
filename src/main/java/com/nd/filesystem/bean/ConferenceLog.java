package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of a conference's log list ("items" of the logs call). Nothing reads its contents
 * yet, so the entry keeps no fields and ignores the keys it is sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceLog {

	/**
	 * Jackson needs this no-argument constructor to create each entry it reads.
	 */
	public ConferenceLog() {
	}
}
