package com.nd.sdp.ele.android.download.ui.views;

/**
 * 编辑模式发生改变的回调函数
 */
public interface OnEditModeChangeListener {
    /**
     * 编辑模式发生改变的回调
     *
     * @param isEditMode 当前是否是编辑模式
     */
    void onEditModeChanged(boolean isEditMode);
}
