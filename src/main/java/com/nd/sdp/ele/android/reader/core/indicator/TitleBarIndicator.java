/*
 * Title bar indicator that stays visible after every mode change and switches to a compact layout
 * when the app height is far from the window height.
 */
package com.nd.sdp.ele.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标题栏Indicator，应用高度与窗口高度相差较大时使用精简布局
 *
 */
public class TitleBarIndicator extends AbsIndicator {

    public TitleBarIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        Point point = getWindowSize(plugin);
        int contextHeight = plugin.getAppHeight();
        // Uses the mini layout once the gap exceeds a third of the window height: window 1800 and
        // app 1000 give 800 > 600, so mini.
        return Math.abs(contextHeight-point.y)>(point.y/3) ? R.layout.hy_rd_title_bar_mini : R.layout.hy_rd_title_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
