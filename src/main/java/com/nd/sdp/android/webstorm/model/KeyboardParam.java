/*
 * Keyboard button parameters: index, type and value, all strings, each bound to a JSON property of
 * the same name.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class KeyboardParam implements Serializable {

	private static final long serialVersionUID = 1354654796L; 

	@JsonProperty
	public String index;
	@JsonProperty
	public String type; // 按钮类型
	@JsonProperty
	public String value; // 值
}
