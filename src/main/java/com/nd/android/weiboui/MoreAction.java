/*
 * Contract for one button in MoreActionBar, which sets the bridge and blog on it and places its
 * view.
 */
package com.nd.android.weiboui;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * "更多"操作项基类
 *
 */
public interface MoreAction {
    View getView();
    void setMicroblog(MicroblogInfoExt mMicroblog);
    void setBridge(MoreActionBar.ActionBridge bridge);
}
