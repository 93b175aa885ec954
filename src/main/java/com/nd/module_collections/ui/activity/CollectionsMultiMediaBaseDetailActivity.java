/*
 * Detail-screen base for media favorites. When the parent hands over its content frame, the
 * subclass's attachment view is added with the subclass's layout params. A null view leaves the
 * frame empty.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 语音、视频收藏的详情：内容区放附件视图（AttachViewFactory 创建）
 */
public abstract class CollectionsMultiMediaBaseDetailActivity extends CollectionsBaseDetailActivity {

    /** 附件视图；没有可显示的附件时返回 null */
    protected abstract View createAttachView();

    protected abstract FrameLayout.LayoutParams getAttachLayoutParams();

    @Override
    protected void onContentLayoutCreated(FrameLayout contentLayout) {
        View attachView = createAttachView();
        if (attachView != null) {
            contentLayout.addView(attachView, getAttachLayoutParams());
        }
    }
}
