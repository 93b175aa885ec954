package com.nd.sdp.ele.android.reader.core.listener;

import com.nd.sdp.ele.android.reader.core.model.Document;

/**
 *  打开文件时的回调接口
 *
 */
public interface OnDocOpenListener {

	/**
	 * 在打开文档之前回调
	 *
	 * @param  docuemnt 文档
	 */
	boolean onBeforeDocOpen(Document docuemnt,int curPage);

	/**
	 * 在打开文档之后回调
	 *
	 * @param document 文档
	 */
	void onAfterDocOpen(Document document);

	/**
	 * 打开文档失败回调
	 */
	void onDocOpenFailed(String docId);
}
