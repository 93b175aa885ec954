package com.nd.hy.android.reader.core.listener;

/**
 * 页面改变监听类
 */
public interface OnPageChangeListener {

    /**
     * 页码变更前
     * 
     * @param oldPageNo
     *            旧的页码
     * @param newPageNo
     *            新的页码
     */
    boolean onBeforePageChanged(int oldPageNo, int newPageNo);

    /**
     * 页码变更后
     * 
     * @param newPageNo
     *            新的页码
     */
    void onAfterPageChanged(int newPageNo);
}
