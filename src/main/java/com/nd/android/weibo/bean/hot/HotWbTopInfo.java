/*
 * Promotion entry pinned to the hot ranking, mapped from JSON. top_type tells whether it pins a
 * microblog (1) or other content (0), and several fields change meaning with it: for a pinned
 * microblog, top_id holds the microblog id, uids the related users, images the avatars and
 * bg_image the large title image. sec_type gives the ranking period and click_off whether the
 * entry can be clicked. The int constants list the known codes, but every setter stores any int
 * unchecked.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 微博热事件-推广信息
 * 
 */
public class HotWbTopInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	/** 置顶类型: 0-其他置顶数据 1-置顶微博内容 */
	public static final int TYPE_TOP_OTHER = 0;
	public static final int TYPE_TOP_MICROBLOG = 1;

	/** 热门周期：0-日榜 1-周榜 2-月榜 3-季度榜 5-年榜 */
	public static final int HOT_TYPE_DAY = 0;
	public static final int HOT_TYPE_WEEK = 1;
	public static final int HOT_TYPE_MONTH = 2;
	public static final int HOT_TYPE_QUARTER = 3;
	/**
	 * The year period is 5; no constant uses 4, so a sec_type of 4 matches none of these.
	 */
	public static final int HOT_TYPE_YEAR = 5;

	/** 置顶数据是否可点击 */
	public static final int CLICK_NONE = 0;
	/**
	 * CLICK_OFF is 1, which the click_off comments describe as clickable; it is also the field's
	 * default.
	 */
	public static final int CLICK_OFF = 1;

	/** 置顶类型 */
	@JsonProperty("top_type")
	private int mTopType;

	/** 热门周期 */
	@JsonProperty("sec_type")
	private int mSecType;

	/** 置顶id 如果是置顶微博相关内容，存放微博id */
	@JsonProperty("top_id")
	private String mTopId;

	/** 标题 */
	@JsonProperty("title")
	private String mTitle;

	/** 描述 */
	@JsonProperty("content")
	private String mContent;

	/** 群值，如果是置顶微博相关内容，存放相关用户的uid数组 */
	@JsonProperty("uids")
	private List<Long> mUids;

	/** 浏览数 */
	@JsonProperty("glance_num")
	private int mGlanceNum;

	/** 置顶的网页地址 */
	@JsonProperty("url")
	private String mUrl;

	/** 附加信息 */
	@JsonProperty("addition")
	private String mAddition;

	/** 置顶的banner图url组，如果是置顶微博相关内容，存放头像地址 */
	@JsonProperty("images")
	private List<String> mImages;

	/** 背景图片，如果是置顶微博相关内容，存放热点标题大图地址 */
	@JsonProperty("bg_image")
	private String mBgImages;

	/** 可点击的，如果为空，默认都可以点击, 0-不可以点击 1-可以点击 */
	@JsonProperty("click_off")
	private int mClickOff = CLICK_OFF;

	public HotWbTopInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return 置顶类型
	 */
	@JsonProperty("top_type")
	public int getTopType() {
		return mTopType;
	}

	/**
	 * @param topType 置顶类型
	 */
	@JsonProperty("top_type")
	public void setTopType(int topType) {
		// Stored unchecked; only 0 (TYPE_TOP_OTHER) and 1 (TYPE_TOP_MICROBLOG) have named
		// meanings.
		this.mTopType = topType;
	}

	@JsonProperty("sec_type")
	public int getSecType() {
		// Raw period code to compare with the HOT_TYPE_ constants; 0 is both the default for an
		// absent "sec_type" and the day ranking.
		return mSecType;
	}

	@JsonProperty("sec_type")
	public void setSecType(int secType) {
		this.mSecType = secType;
	}

	/**
	 * @return 置顶id
	 */
	@JsonProperty("top_id")
	public String getTopId() {
		// For a pinned microblog this is the microblog id; it is null when "top_id" is absent.
		return mTopId;
	}

	/**
	 * @param topId 置顶id
	 */
	@JsonProperty("top_id")
	public void setTopId(String topId) {
		this.mTopId = topId;
	}

	/**
	 * @return 标题
	 */
	@JsonProperty("title")
	public String getTitle() {
		return mTitle;
	}

	/**
	 * @param title 标题
	 */
	@JsonProperty("title")
	public void setTitle(String title) {
		this.mTitle = title;
	}

	/**
	 * @return 描述
	 */
	@JsonProperty("content")
	public String getContent() {
		return mContent;
	}

	/**
	 * @param content 描述
	 */
	@JsonProperty("content")
	public void setContent(String content) {
		this.mContent = content;
	}

	/**
	 * @return 用户uid数组
	 */
	@JsonProperty("uids")
	public List<Long> getUids() {
		// Null when "uids" is absent.
		return mUids;
	}

	/**
	 * @param uids 用户uid数组
	 */
	@JsonProperty("uids")
	public void setUids(List<Long> uids) {
		this.mUids = uids;
	}

	/**
	 * @return 浏览数
	 */
	@JsonProperty("glance_num")
	public int getGlanceNum() {
		return mGlanceNum;
	}

	/**
	 * @param glanceNum 浏览数
	 */
	@JsonProperty("glance_num")
	public void setGlanceNum(int glanceNum) {
		this.mGlanceNum = glanceNum;
	}

	/**
	 * @return 置顶的网页地址
	 */
	@JsonProperty("url")
	public String getUrl() {
		return mUrl;
	}

	/**
	 * @param url 置顶的网页地址
	 */
	@JsonProperty("url")
	public void setUrl(String url) {
		this.mUrl = url;
	}

	/**
	 * @return 附加信息
	 */
	@JsonProperty("addition")
	public String getAddition() {
		return mAddition;
	}

	/**
	 * @param addition 附加信息
	 */
	@JsonProperty("addition")
	public void setAddition(String addition) {
		this.mAddition = addition;
	}

	/**
	 * @return 置顶的banner图url组
	 */
	@JsonProperty("images")
	public List<String> getImages() {
		// Null when "images" is absent; for a pinned microblog the entries are avatar addresses,
		// not banners.
		return mImages;
	}

	/**
	 * @param images 置顶的banner图url组
	 */
	@JsonProperty("images")
	public void setImages(List<String> images) {
		this.mImages = images;
	}

	/**
	 * @return 背景url取值
	 */
	@JsonProperty("bg_image")
	public String getBgImages() {
		return mBgImages;
	}

	/**
	 * @param bgImages 背景url赋值
	 */
	@JsonProperty("bg_image")
	public void setBgImages(String bgImages) {
		this.mBgImages = bgImages;
	}

	/**
	 * 可点击的， 0-不可以点击 1-可以点击
	 */
	@JsonProperty("click_off")
	public int getClickOff() {
		// Raw code; when the JSON has no "click_off" it keeps the initial 1, so entries are
		// clickable by default.
		return mClickOff;
	}

	/**
	 * 可点击的， 0-不可以点击 1-可以点击
	 */
	public boolean isClickOff() {
		// True only for 1: an absent click_off keeps the default 1 and gives true, while 0 or any
		// other code such as 2 gives false. It compares with the literal 1, the value of
		// CLICK_OFF.
		return mClickOff == 1;
	}

	/**
	 * 可点击的， 0-不可以点击 1-可以点击
	 */
	@JsonProperty("click_off")
	public void setClickOff(int clickOff) {
		// Stores any int unchecked; isClickOff treats every value but 1 as not clickable.
		this.mClickOff = clickOff;
	}

}
