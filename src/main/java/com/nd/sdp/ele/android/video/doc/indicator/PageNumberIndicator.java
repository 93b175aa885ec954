/*
 * A LargeIndicator that answers true from isVisibleAlwaysIfNeed unconditionally, so its visibility
 * check never varies with the current mode or app size.
 */
package com.nd.sdp.ele.android.video.doc.indicator;

import com.nd.sdp.ele.android.video.core.indicators.LargeIndicator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 页码指示器
 */
public class PageNumberIndicator extends LargeIndicator {

    public PageNumberIndicator() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }
}
