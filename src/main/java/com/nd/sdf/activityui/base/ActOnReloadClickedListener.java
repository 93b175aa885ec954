/*
 * Single no-argument callback; implementers decide how to reload.
 */
package com.nd.sdf.activityui.base;

/**
 * 无数据页上的“重新载入”被点
 */
public interface ActOnReloadClickedListener {

    void onReloadClicked();
}
