/*
 * A single string key and value pair; unknown JSON properties are ignored on deserialization, so
 * extra fields cause no error.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyValue implements Serializable {
	private static final long serialVersionUID = 125485211L;
	public String key;
	public String value;
}
