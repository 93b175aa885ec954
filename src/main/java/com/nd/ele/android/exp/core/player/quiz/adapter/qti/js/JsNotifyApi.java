package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

/**
 * Callbacks the page script makes when a quiz finishes loading or the user's answer changes.
 */
public interface JsNotifyApi {

	/**
	 * 试题加载完成
	 * 
	 * @param position
	 *            试题位置（试题索引）
	 * @param isSupportQuizType
	 *            当前题型是否支持
	 * @param autoChangePage
	 *            切大题时候是否自动切换页面
	 */
	void onLoadQuizFinish(final int position, boolean isSupportQuizType, boolean autoChangePage);

	/**
	 * 通知用户答案发生变化
	 * 
	 * @param position
	 *            试题位置
	 * @param answerJson
	 *            用户答案json
	 */
	void onUserAnswerChange(final int position, final String answerJson, final boolean autoChangePage);
}
