/*
 * Describes a title bar: its title text, a func string and up to two ButtonStyle buttons. Only
 * otherButton is renamed, from the JSON key other_button; the other fields keep their own names.
 * Either button stays null when it is absent.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TitleBarInfo implements Serializable {

	private String title;
	private String func;
	private ButtonStyle button;

    @JsonProperty(value = "other_button")
	private ButtonStyle otherButton;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ButtonStyle getButton() {
		return button;
	}

	public void setButton(ButtonStyle button) {
		this.button = button;
	}

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public ButtonStyle getOtherButton() {
		return otherButton;
	}

	public void setOtherButton(ButtonStyle otherButton) {
		this.otherButton = otherButton;
	}
}
