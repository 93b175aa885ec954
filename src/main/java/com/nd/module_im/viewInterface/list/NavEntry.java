package com.nd.module_im.viewInterface.list;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.widget.TextView;

/**
 * 抽象的底部菜单栏的单个项
 *
 */

public interface NavEntry {

    /**
     * 获取图标
     * 
     * @return
     */
    int getIconRes();

    /**
     * 打开页面
     * @param activity
     */
    void open(Activity activity);

    /**
     *
     * @param labelView 绑定名称文本
     * @param isFull 是否全称/简称
     */
    void bindLabel(TextView labelView, boolean isFull);
    /**
     * 获取类型
     * @return
     */
    @Deprecated
    String getCode();

    /**
     * Used, alongside getCode, as a lookup key in NavEntryRegistry. It must not clash with another
     * entry's code or key.
     */
    String getKey();

    /**
     * Must return a view id resource.
     */
    @IdRes
    int getViewId();

}
