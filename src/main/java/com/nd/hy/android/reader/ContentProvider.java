/*
 * Abstract source of a document, which the reader starts loading by calling load.
 */
package com.nd.hy.android.reader;

import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;

/**
 * 文档内容提供者：加载文档并通过监听器报告进度与结果
 */
public abstract class ContentProvider {

    public abstract void load(OnDocLoadingListener listener);
}
