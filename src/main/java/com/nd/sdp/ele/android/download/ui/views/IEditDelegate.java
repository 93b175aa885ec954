package com.nd.sdp.ele.android.download.ui.views;

/**
 * Switches a download list between normal browsing and multi-select editing, and reports those
 * switches to a listener.
 */
public interface IEditDelegate {

    /**
     * 是否在编辑模式
     *
     * @return
     */
    boolean isEditMode();

    /**
     * 设置编辑模式
     *
     * @param isEditMode
     */
    void setEditMode(boolean isEditMode);

    /**
     * 设置编辑模式发生改变的回调函数
     *
     * @param onEditModeChangeListener
     */
    void setEditModeChangeListener(OnEditModeChangeListener onEditModeChangeListener);
}
