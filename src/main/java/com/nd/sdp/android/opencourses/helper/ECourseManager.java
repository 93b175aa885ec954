/*
 * Builds navigation URLs into other app components and opens them through `AppFactory.goPage`.
 * Each URL is a prefix from a public static field followed by a page name and optional query. The
 * prefixes start null and must be assigned before any start method runs; otherwise Java string
 * concatenation puts the text "null" at the front of the URL. The lifecycle hooks `init`,
 * `afterInit` and `onDestroy` do nothing.
 */
package com.nd.sdp.android.opencourses.helper;

import android.content.Context;

import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * ECourse模块管理类
 */
public class ECourseManager {
	/**
	 * 课程学习组件本地主入口
	 */
	public static final String CMP_COURSE_STUDY = "com.nd.sdp.component.elearning-course";
	/**
	 * PR组件主入口
	 */
	public static final String CMP_PR_TRAIN = "com.nd.sdp.component.prtraining";

	/**
	 * 我的学习组件本地主入口
	 */
	public static final String CMP_MY_STUDY_SEARCH = "com.nd.sdp.component.ele-my-study";
	/**
	 * VR组件本地主入口
	 */
	public static final String CMP_VR_LANGUAGE = "com.nd.sdp.component.el-vr-language";

	/**
	 * Prefixes are joined directly to page names with no separator added, so each prefix must end
	 * in whatever the page path needs.
	 */
	public static String cmp_course_study;
	public static String cmp_pr_train;
	public static String cmp_my_study_search;

	public ECourseManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 是否开启ECourse模块
	 */
	private static boolean isECourseEnabled() {
		// Enabled when the single-component flag was never set (null) or was set false.
		return AppFactoryConf.getSingleComponent() == null || !AppFactoryConf.getSingleComponent();
	}

	/**
	 * 初始化回调，当前不做处理
	 *
	 * @param context
	 * @param parent
	 */
	public static void init(Context context, ComponentBase parent) {
	}

	/**
	 * 初始化之后的回调，当前不做处理
	 *
	 * @param context
	 * @param parent
	 */
	public static void afterInit(Context context, ComponentBase parent) {
	}

	/**
	 * 销毁回调，当前不做处理
	 */
	public static void onDestroy() {
	}

	public static void startCourseStudy(Context context,  String courseId) {
		StringBuffer sb = new StringBuffer(cmp_course_study + "ecourse");
		// Example: prefix "P" and courseId "42" give "Pecourse?courseId=42"; the id is not
		// URL-encoded.
		sb.append("?courseId=").append(courseId);
		AppFactory.instance().goPage(context, sb.toString());
	}

	public static void startPrTrain(Context context,  String courseId) {
		StringBuffer sb = new StringBuffer(cmp_pr_train);
		// Example: prefix "P" and id "7" give "Ppr_train_practice?id=7".
		sb.append("pr_train_practice?id=").append(courseId);
		AppFactory.instance().goPage(context, sb.toString());
	}

	public static void startPrHasFinished(Context context) {
		StringBuffer sb = new StringBuffer(cmp_pr_train);
		sb.append("pr_train_main_page?path=complete");
		AppFactory.instance().goPage(context, sb.toString());
	}
	
	public static void startMyStudySearch(Context context) {
		// The search page takes no query parameters.
		String url =cmp_my_study_search+"search";
		AppFactory.instance().goPage(context, url);
	}
}
