/*
 * Indicator whose visibility tracks full-screen mode: after each mode change it is shown only
 * while the plugin's context reports full screen.
 */
package com.nd.sdp.ele.android.reader.core.indicator;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 在全屏状态下显示的Indicator
 *
 */
public class LargeIndicator extends AbsIndicator {
    public LargeIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen();
    }
}
