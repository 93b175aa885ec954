/*
 * Mutable configuration record. PluginConfigParser fills it, PluginStage reads it to build
 * FrameLayout params and choose a layer, and Plugin reads it for its layout, initial visibility
 * and indicator.
 */
package com.nd.hy.android.plugin.frame.core.model;

import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

/**
 * 插件配置项（来自插件配置文件的一个 plugin 元素）：插件类、布局、在应用中的位置与大小。
 * 位置与大小可由插件或指示器在运行时修改，下次布局时生效。
 */
public class PluginEntry {

    /**
     * 插件标识，在一个应用中唯一
     */
    public String id;
    /**
     * 插件类名，该类须有 (PluginContext, PluginEntry) 构造方法
     */
    public String className;
    /**
     * 布局资源 id，0 表示插件没有视图
     */
    public int layout;
    /**
     * Width and height are used directly as FrameLayout.LayoutParams sizes: pixels, or
     * MATCH_PARENT or WRAP_CONTENT.
     */
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Top-left by default, which is also the parser's fallback when no gravity token is
     * recognised.
     */
    public int gravity = Gravity.LEFT | Gravity.TOP;
    /**
     * 相对于 gravity 位置的偏移（像素）
     */
    public int left;
    public int top;
    /**
     * 模态插件放在对话层，位于普通插件之上
     */
    public boolean modal;
    /**
     * 位置相对应用区域（true）或相对整个对话层（false）
     */
    public boolean relativeToContext = true;
    /**
     * 创建后是否显示
     */
    public boolean visible = true;
    /**
     * 按显示模式决定布局与是否显示，可为 null
     */
    public AbsIndicator indicator;

    /**
     * Set once at construction from the app id given to the parser.
     */
    private final String mAppId;

    public PluginEntry(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    @Override
    public String toString() {
        return "PluginEntry{" + id + ", " + className + "}";
    }
}
