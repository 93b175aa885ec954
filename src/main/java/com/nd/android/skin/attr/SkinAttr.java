package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;

/**
 * 可换肤的视图属性（如 background、textColor）：按资源名从皮肤中取资源并设置到视图
 */
public abstract class SkinAttr {

    /**
     * @return 属性名，与布局中的属性名相同
     */
    public abstract String getAttrName();

    /**
     * @param skinContext 皮肤资源
     * @param view        要设置的视图
     * @param resName     资源名
     * @param resType     资源类型，如 color、drawable
     */
    public abstract void apply(SkinContext skinContext, View view, String resName, String resType);
}
