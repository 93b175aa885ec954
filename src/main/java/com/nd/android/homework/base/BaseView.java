/*
 * Loading-indicator contract; BaseMvpFragment meets both methods with one reused ProgressDialog.
 */
package com.nd.android.homework.base;

/**
 * MVP 的视图：加载中对话框的显示与隐藏
 */
public interface BaseView {
    void showLoadingDialog();

    void hideLoadingDialog();
}
