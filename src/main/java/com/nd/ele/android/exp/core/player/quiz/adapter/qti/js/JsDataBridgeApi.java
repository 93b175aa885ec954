/*
 * Declares queries for a reference path, problem type, composite flag, and per-position label,
 * quiz JSON, user answer JSON and explanation JSON.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

public interface JsDataBridgeApi {

	String getRefPath();

	String getQtiType();

	boolean showCompositeSeparate();

	String getQuizPositionIndicator(int position);

	String getQuizJson(int position);

	String getUserAnswerJson(int position);

	/**
	 * 获取解析json
	 * 
	 * @param position
	 *            题目位置
	 */
	String getExplainJson(int position);
}
