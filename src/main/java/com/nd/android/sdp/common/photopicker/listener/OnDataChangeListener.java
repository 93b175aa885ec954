package com.nd.android.sdp.common.photopicker.listener;

/**
 * 数据改变的监听
 */

public interface OnDataChangeListener {

    /**
     * 数据发生改变时所做的动作
     */
    boolean onDataChanged();
}
