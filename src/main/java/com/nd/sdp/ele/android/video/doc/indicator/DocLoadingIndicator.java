/*
 * An indicator whose visibility after a mode change depends only on the plugin's app size: it
 * shows once both width and height are non-zero, so 0x720 stays hidden.
 */
package com.nd.sdp.ele.android.video.doc.indicator;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

public class DocLoadingIndicator extends AbsIndicator {

    public DocLoadingIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return plugin.getAppWidth() != 0 && plugin.getAppHeight() != 0;
    }
}
