/*
 * Callbacks for the stages of loading a document: start, progress with a total, failure, and
 * completion.
 */
package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.model.Document;

/**
 * 文档加载监听接口
 */
public interface OnDocLoadingListener {

    void onDocLoadingStart();

    void onDocLoading(int total);

    void onDocLoadingFailed(Exception failReason);

    void onDocLoadingComplete(Document document);
}
