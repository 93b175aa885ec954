/*
 * Callbacks for document loading: start, progress, failure with its exception, and completion with
 * the loaded document.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import com.nd.sdp.ele.android.reader.core.model.Document;

public interface OnDocLoadingListener {
	void onDocLoadingStart();

	void onDocLoading(int progress);

	void onDocLoadingFailed(Exception exception);

	void onDocLoadingComplete(Document document);
}
