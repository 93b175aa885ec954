/*
 * Callbacks marking the start, progress and end of a scroll.
 */
package com.nd.hy.android.reader.core.listener;

/**
 * 
 * 滑动监听接口
 * 
 */
public interface OnScrollListener {

    void onScrollBegin();

    void onScroll();

    void onScrollEnd();

}
