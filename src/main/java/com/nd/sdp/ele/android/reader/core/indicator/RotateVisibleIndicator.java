/*
 * Indicator shown when the app area's height differs clearly from the window height, and kept
 * visible whenever needed.
 */
package com.nd.sdp.ele.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 当旋转屏幕或者应用大小小于屏幕大小时显示的Indicator
 *
 */
public class RotateVisibleIndicator extends AbsIndicator {

    public RotateVisibleIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }

    @Override
    public boolean getVisibleOnModeChanged(Plugin plugin) {
        Point point = getWindowSize(plugin);
        // Visible only if app and window heights differ by more than 150; for example, 1800
        // against 1920 differs by 120, so it stays hidden.
        return Math.abs(plugin.getAppHeight()-point.y)>150;
    }
}
