package com.nd.sdp.android.ele.swipe.event;

/**
 * 判断是否加载完毕
 **/
public interface OnLoadFinishListener {

    /**
     * 判断是否加载完毕
     *
     * @return true 加载完了，false 还能加载
     */
    boolean isFinish();
}
