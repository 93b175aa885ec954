/*
 * Indicator asked to stay visible whenever possible, whose visibility after a mode change depends
 * on how far the plugin's app height departs from the window height.
 */
package com.nd.hy.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

/**
 * 
 * 旋转屏幕的指示器
 * 
 */
public class RotateVisibleIndicator extends AbsIndicator {

    /**
     * 始终显示
     * @see com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator#isVisibleAlwaysIfNeed()
     */
    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }

    @Override
    public boolean getVisibleOnModeChanged(Plugin plugin) {
        // The threshold is a fixed 150 pixels either way: app height 1800 and window height 1920
        // differ by 120, so the indicator is hidden; at 1700 the gap is 220 and it shows.
        Point winSize = getWindowSize(plugin);
        // 应用高度与窗口高度相差超过150时显示
        if (Math.abs(plugin.getAppHeight() - winSize.y) > 150) {
            return true;
        }
        return false;
    }
}
