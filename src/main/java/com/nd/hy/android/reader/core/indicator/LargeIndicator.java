/*
 * Indicator whose visibility after a mode change follows the plugin context: it is shown only
 * while the plugin is full screen.
 */
package com.nd.hy.android.reader.core.indicator;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

/**
 * 
 * 大标题指示器
 * 
 */
public class LargeIndicator extends AbsIndicator {
    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        // 仅在全屏时显示
        return plugin.getPluginContext().isFullScreen();
    }
}
