/*
 * One study-type entry from the server, with title, alias, type and display style, plus a channel
 * and channel parameters derived from the type. setType is the only code that changes channel and
 * channelParams, so they follow the last non-empty type passed to it.
 */
package com.nd.sdp.android.module.mutual.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyTypeItem implements Serializable {
	private static final String EMPTY_STRING = "";
	public static final String TYPE_TRAIN="train";
	public static final String TYPE_JOB="job";
	public static final String TYPE_SPECIALTY="specialty";
	public static final String TYPE_CLOUD_COURSE="cloudcourse";
	public static final String TYPE_RECOMMEND="recommend";
	public static final String TYPE_RECOMMEND2="recommend2";//完整的推荐页面
	public static final String TYPE_PUBLIC_COURSE="other";
	public static final String TYPE_PUBLIC_CLASS_2 = "publicclass2";//新的公开课
	public static final String TYPE_EASSESSMENT = "measurement";//eassessment评测
	public static final String TYPE_TRAIN2 = "train2";//培训页面

	@JsonProperty(value="title")
	private String title; // 标题名称
	@JsonProperty(value="alias")
	private String alias;
	@JsonProperty(value="type")
	private String type; // 固定值
	@JsonProperty(value="show_type")
	private int showType;//0=扁平展示,1=卡片展示,2=专家展示
	private String userId;
	private String channel;//eleCourse,train,mient等
	private String channelParams;//课件的频道参数

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public String getChannelParams() {
		return channelParams;
	}
	public void setType(String type) {
		this.type = type;
		// An empty or null type leaves channel and channelParams unchanged.
		if(!TextUtils.isEmpty(type)) {
			// Splitting "train$abc" gives channel "train" and channelParams "abc"; "train" alone
			// gives empty channelParams, and with "a$b$c" the "c" is dropped.
			String channelInfo[] = getChannelParamsFromType(type);
			channel = channelInfo[0];
			channelParams =  channelInfo.length > 1 ? channelInfo[1] : EMPTY_STRING;
		}
	}

	private String[] getChannelParamsFromType(String type) {
		// The dollar sign is escaped because String.split takes a regular expression, in which a
		// bare "$" matches the end of input.
		final String reg = "\\$";
		return type.split(reg);
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAlias() {
		// Never returns null; a missing alias becomes the empty string.
		return alias == null ? EMPTY_STRING : alias;
	}
	public String getChannel() {
		return channel;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
}
