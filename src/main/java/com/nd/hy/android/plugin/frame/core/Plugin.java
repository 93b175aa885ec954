/*
 * Base class for one UI plugin: it keeps its configuration entry and the shared PluginContext,
 * inflates a view from the entry's layout or the indicator's choice, and tracks whether it should
 * be visible and whether it is active. PluginStage constructs it by reflection, then calls onLoad,
 * onCreateView, attaches the view, calls onAttach and onBindView, and finally sets it active. show
 * and onModeChanged ask the PluginApplication to relayout or recreate the view. The visibility
 * flag starts from the entry's visible attribute. Lifecycle hooks are empty here so that
 * subclasses override only the ones they need.
 */
package com.nd.hy.android.plugin.frame.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * 插件：应用界面上的一块功能（标题栏、控制栏、加载提示等），有自己的视图与生命周期：
 * onLoad → 创建视图（onCreateView、onBindView）→ onCreated → onAppStart → onResume/onPause
 * → onAppDestroy → onUnLoad → onDestroy。显示模式变化时收到 onModeChanged。
 */
public abstract class Plugin {

    /**
     * Length of the fade-in that show(true) plays, in milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    private final PluginContext mPluginContext;
    private final PluginEntry mPluginEntry;
    private View mView;
    /**
     * Layout id that the current view was inflated from, or 0 when none was inflated;
     * onModeChanged compares it with the indicator's new choice to decide whether to rebuild the
     * view.
     */
    private int mViewLayoutId;
    /**
     * Starts from the entry's visible flag and is changed only by show and hide. It changes even
     * when no view exists, so the intended state is kept until a view is created.
     */
    private boolean mVisible;
    /**
     * Written only through the package-private setActive, which PluginStage calls after creation
     * and during unload.
     */
    private boolean mActive;

    public Plugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        mPluginContext = pluginContext;
        mPluginEntry = pluginEntry;
        mVisible = pluginEntry.visible;
    }

    public String getId() {
        return mPluginEntry.id;
    }

    public String getAppId() {
        return mPluginContext.getAppId();
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    public PluginEntry getPluginEntry() {
        return mPluginEntry;
    }

    public Context getContext() {
        return mPluginContext.getContext();
    }

    /**
     * 应用上下文所属的 Activity，没有时为 null
     */
    public Activity getActivity() {
        // Unwraps the ContextWrapper chain until an Activity is found. For example, a theme
        // wrapper around an Activity resolves to that Activity, while an application context ends
        // the loop without one and yields null.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public boolean isFullScreen() {
        return mPluginContext.isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        mPluginContext.setFullScreen(fullScreen);
    }

    /**
     * 应用区域的宽（像素）
     */
    public int getAppWidth() {
        return mPluginContext.getPluginApplication().getWidth();
    }

    public int getAppHeight() {
        return mPluginContext.getPluginApplication().getHeight();
    }

    /**
     * 应用区域在屏幕上的位置 {x, y}
     */
    public int[] getLocationOnScreen() {
        return mPluginContext.getPluginApplication().getLocationOnScreen();
    }

    /**
     * 视图的布局：有指示器时由指示器决定，否则为配置中的布局
     */
    protected int getLayoutId() {
        // With the default AbsIndicator.genLayoutId, the result equals entry.layout, so only
        // indicator subclasses that override it change the layout.
        return mPluginEntry.indicator != null ? mPluginEntry.indicator.genLayoutId(this) : mPluginEntry.layout;
    }

    /**
     * 创建视图，没有布局时返回 null
     */
    public View onCreateView(LayoutInflater inflater) {
        int layoutId = getLayoutId();
        // The id is recorded before inflating, and even when it is 0, so that a later
        // onModeChanged compares against what was actually used.
        mViewLayoutId = layoutId;
        // Inflating with a null root drops the layout_ attributes on the XML root; PluginStage
        // supplies the FrameLayout params built from the entry instead.
        return layoutId == 0 ? null : inflater.inflate(layoutId, null);
    }

    /**
     * 视图创建后调用，子类在此查找控件
     */
    public void onBindView(View view) {
        // A subclass that overrides this must call super, or getView stays null and show, hide and
        // the stage's relayout all skip the view.
        mView = view;
    }

    public View getView() {
        return mView;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * 已创建且未卸载
     */
    public boolean isActive() {
        return mActive;
    }

    public void show() {
        show(false);
    }

    /**
     * @param animate 是否淡入
     */
    public void show(boolean animate) {
        mVisible = true;
        // Without a view only the flag changes, and it is applied when a view is later created.
        if (mView != null) {
            // Relayout is requested before the view becomes visible.
            mPluginContext.getPluginApplication().updateLayout(this);
            mView.setVisibility(View.VISIBLE);
            if (animate) {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(ANIM_DURATION);
                mView.startAnimation(animation);
            }
        }
    }

    public void hide() {
        mVisible = false;
        if (mView != null) {
            // GONE rather than INVISIBLE, so the hidden view takes no space in the FrameLayout.
            mView.setVisibility(View.GONE);
        }
    }

    public void onLoad() {
    }

    /**
     * 视图加入应用区域后调用
     */
    public void onAttach() {
    }

    public void onCreated() {
    }

    public void onAppStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onAppDestroy() {
    }

    public void onUnLoad() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    /**
     * 显示模式变化：有指示器时按其结果更换布局并决定是否显示
     */
    public void onModeChanged(Mode mode) {
        // Plugins without an indicator ignore mode changes entirely.
        if (mPluginEntry.indicator == null) {
            return;
        }
        int layoutId = mPluginEntry.indicator.genLayoutId(this);
        // The view is rebuilt only when the layout id differs and a view already exists; a plugin
        // that never had a view is not given one here.
        if (layoutId != mViewLayoutId && mView != null) {
            mPluginContext.getPluginApplication().recreateView(this);
        }
        boolean visible = mPluginEntry.indicator.isVisibleOnModeChanged(this);
        // The indicator allows the plugin to show, and it was visible before or the indicator
        // forces it, so it is shown. When the indicator says hidden, the plugin is hidden. In the
        // remaining case the indicator allows showing but the plugin was hidden and is not forced,
        // so it stays hidden and is only relaid out.
        if (visible && (mVisible || mPluginEntry.indicator.isVisibleAlwaysIfNeed())) {
            show();
        } else if (!visible) {
            hide();
        } else {
            mPluginContext.getPluginApplication().updateLayout(this);
        }
    }

    /**
     * Package-private so that only core classes can toggle it.
     */
    void setActive(boolean active) {
        mActive = active;
    }
}
