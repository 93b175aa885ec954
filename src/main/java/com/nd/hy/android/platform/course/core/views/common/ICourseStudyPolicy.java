/*
 * Serializable policy that lets the host customise course study screens. It decides which
 * resources open in-app and which use a fallback, and whether the list shows a header and allows
 * pull-to-refresh. It also supplies the item layout and view holder per ItemType, and receives the
 * fragment manager and the catalog visibility flag.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;

import java.io.Serializable;

/**
 * 课程学习配置
 */
public interface ICourseStudyPolicy extends Serializable {
    // 是否支持打开资源
    boolean isSupportOpenResource(PlatformResource resource);

    // 打开平台不支持的资源
    boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource);

    // 是否启动列表HEADER样式
    boolean hasListHeader();

    // 是否允许下拉刷新
    boolean isSwipeRefreshEnabled();

    // 根据类型获取布局
    int getItemLayoutId(ItemType itemType);
    void setFragmentManager(FragmentManager fragmentManager);
    BaseStudyViewHolder getViewHolderFromType(View view, ItemType type);
    void setCatalogVisibleFlag(int visibleFlag);
}
