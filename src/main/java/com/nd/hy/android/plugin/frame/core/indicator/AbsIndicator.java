/*
 * Base strategy that a PluginEntry may carry to choose a plugin's layout and visibility when the
 * display mode changes. The defaults keep the configured layout and the current visibility, so a
 * subclass overrides only what differs. PluginConfigParser creates subclasses through their
 * no-argument constructor.
 */
package com.nd.hy.android.plugin.frame.core.indicator;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.nd.hy.android.plugin.frame.core.Plugin;

/**
 * 指示器：在显示模式变化时决定插件使用的布局与是否显示
 */
public abstract class AbsIndicator {

    /**
     * 插件使用的布局，默认为配置中的布局
     */
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginEntry().layout;
    }

    /**
     * 显示模式变化后插件是否显示，默认保持原状态
     */
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return plugin.isVisible();
    }

    /**
     * 为 true 时，插件在模式变化后只要需要就显示（不受之前被隐藏的影响）
     */
    public boolean isVisibleAlwaysIfNeed() {
        return false;
    }

    /**
     * This public final wrapper lets Plugin, which is in another package, reach the protected hook
     * that subclasses override.
     */
    public final boolean isVisibleOnModeChanged(Plugin plugin) {
        return getVisibleOnModeChanged(plugin);
    }

    /**
     * 屏幕尺寸（像素）
     */
    protected Point getWindowSize(Plugin plugin) {
        Context context = plugin.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Read from the display metrics of the plugin context's resources.
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
