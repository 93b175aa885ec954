/*
 * Serializable bean for one title-bar button, mapped by Jackson. label and func keep their own
 * names, while iconUrl and titleBarMoreItemList are read from and written to the keys icon_url and
 * more_items. No field is required, and absent keys stay null.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 标题栏按钮：文字或图标，有 more_items 时点击弹出菜单
 */
public class ButtonStyle implements Serializable {

	private String label;

	/** 点击按钮时调用的 js 方法名 **/
	private String func;

	@JsonProperty(value = "icon_url")
	private String iconUrl;

	@JsonProperty(value = "more_items")
	private List<TitleBarMoreItem> titleBarMoreItemList;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public List<TitleBarMoreItem> getTitleBarMoreItemList() {
		return titleBarMoreItemList;
	}

	public void setTitleBarMoreItemList(List<TitleBarMoreItem> titleBarMoreItemList) {
		this.titleBarMoreItemList = titleBarMoreItemList;
	}
}
