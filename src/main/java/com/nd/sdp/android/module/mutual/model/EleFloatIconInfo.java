/*
 * Holds the floating-button settings read from JSON, such as the two icon images, the label, the
 * target address and the activity and display codes. With only getters present, Jackson fills the
 * annotated private fields directly after building the object through the empty constructor.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EleFloatIconInfo {
	/**
	 * icon_url:移动端浮动按钮默认显示图片url
	 icon_after_url:移动端浮动按钮动画完成最终显示图片url
	 name:文字
	 web_url/cmp_url:响应规范，web的URL和CMP的URL不能同时存在，只能二选一
	 web_url:网页的URL
	 cmp_url:CMP的应用地址
	 activity_type:需要转换成int型
	 0：新手专享
	 1：每日签到
	 2：特殊课程
	 show_type:0：显示，1：不显示，默认0
	 */
	@JsonProperty("icon_url")
	private String iconUrl;
	@JsonProperty("icon_after_url")
	private String iconAfterUrl;
	@JsonProperty("name")
	private String name;
	@JsonProperty("web_url")
	private String webUrl;
	@JsonProperty("cmp_url")
	private String cmpUrl;
	@JsonProperty("activity_type")
	private Integer activityType;
	@JsonProperty("show_type")
	private Integer showType;//0：显示，1：不显示，默认0

	public EleFloatIconInfo(){

	}

	public String getCmpUrl() {
		return cmpUrl;
	}

	public String getIconAfterUrl() {
		return iconAfterUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}


	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 *0：新手专享
	 1：每日签到
	 2：特殊课程
	 * @return
	 */
	public Integer getActivityType() {
		return activityType;
	}

	/**
	 *0：显示，1：不显示，默认0
	 * @return
	 */
	public Integer getShowType() {
		return showType;
	}



}
