/*
 * Contract for microblog footer buttons: binding a blog and a FooterBridge, exposing the view to
 * place, a flag that forces the circle selector closed, and a way to replace the click handler.
 */
package com.nd.android.weiboui;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 下方菜单元素的基类
 *
 */
public interface FooterItem {
    void setMicroblog(MicroblogInfoExt microblog);
    void setCallback(MicroblogFooter.FooterBridge callback);
    View getView();
    void setForceCloseSelectCircle(boolean isForceCloseSelectCircle);
    void setOnClickListener2(View.OnClickListener onClickListener);
}
