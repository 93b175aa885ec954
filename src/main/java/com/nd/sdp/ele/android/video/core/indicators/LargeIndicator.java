/*
 * Decides a plugin's visibility on a mode change from whether its plugin context is in full
 * screen: shown in full screen, hidden otherwise.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Indicator of plugins shown only in full screen.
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
