/*
 * Opens learning pages by handing fixed addresses to AppFactory.goPage, one address per method,
 * with the context passed through unchanged. Most of these addresses name components that
 * DependenciesCheckedUtil looks up, so a caller can test availability before navigating.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class CmpLaunchUtil {
	/**
	 * All addresses use the cmp scheme except the subscription and interest pages, which use
	 * react.
	 */
	private static final String CMP_FAQ = "cmp://com.nd.sdp.component.elearning-act/select_course_intro";
	private static final String CMP_QA = "cmp://com.nd.sdp.component.ele-qa/qacenter";
	private static final String CMP_DOWNLOAD = "cmp://com.nd.sdp.component.elearning-course/alldownloadlist";
	private static final String CMP_COLLECTION = "cmp://com.nd.hy.elearning/collection_list";
	private static final String CMP_MINE ="cmp://com.nd.sdp.component.ele-my-study/mine";
	private static final String CMP_SUBSCRIBE = "react://com.nd.sdp.component.ele-subscription/index";
    /**
     * The query string fixes isNewUser to false for every visit opened from this helper.
     */
    private static final String CMP_RECOMMEND_COURSE = "react://com.nd.sdp.component.e-recommend-course/my_interest?isNewUser=false";
	/**
	 * 跳转到报名课课程FAQ
	 * @param context
	 */
	public static void goFaqPage(Context context) {
		AppFactory.instance().goPage(context, CMP_FAQ);
	}
	/**
	 * 跳转到课程错题中心
	 * @param context
	 */
	public static void goQaPage(Context context) {
		AppFactory.instance().goPage(context, CMP_QA);
	}

	/**
	 * 跳转到全部下载页面
	 * @param context
	 */
	public static void goDownloadPage(Context context) {
		AppFactory.instance().goPage(context, CMP_DOWNLOAD);
	}

	/**
	 * 跳转到我的收藏
	 * @param context
	 */
	public static void goCollection(Context context) {
		AppFactory.instance().goPage(context, CMP_COLLECTION);
	}
	
	/**
	 * Opens the mine page of the my-study component.
	 */
	public static void goMyStudyMine(Context context) {
		AppFactory.instance().goPage(context, CMP_MINE);
	}

	/**
	 * 跳转到我的订阅
	 * @param context
	 */
	public static void goSubscribe(Context context) {
		AppFactory.instance().goPage(context, CMP_SUBSCRIBE);
	}

	public static void goMyInterest(Context context) {
		AppFactory.instance().goPage(context, CMP_RECOMMEND_COURSE);
	}
}
