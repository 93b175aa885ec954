/*
 * Title bar indicator that always shows after a mode change and picks between a full and a compact
 * layout by comparing the plugin's app height against the window height.
 */
package com.nd.hy.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.hy.reader.R;

/**
 * 
 * 标题栏指示器
 * 
 */
public class TitleBarIndicator extends AbsIndicator {
    @Override
    public int genLayoutId(Plugin plugin) {
        Point winSize = getWindowSize(plugin);
        int contextHeight = plugin.getAppHeight();
        // NOTE 应用高度与窗口高度之差大于窗口高度的1/3时使用精简的标题栏
        if (Math.abs(contextHeight - winSize.y) > winSize.y / 3) {
            return R.layout.reader_title_bar_mini;
        }
        return R.layout.reader_title_bar;
    }

    /**
     * [切换模式时始终显示]
     * @see com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator#getVisibleOnModeChanged(com.nd.hy.android.plugin.frame.core.Plugin)
     */
    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
