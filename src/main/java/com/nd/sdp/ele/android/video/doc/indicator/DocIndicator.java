/*
 * A LargeIndicator whose isVisibleAlwaysIfNeed answer is fixed at true, so that check never
 * depends on player or layout state.
 */
package com.nd.sdp.ele.android.video.doc.indicator;

import com.nd.sdp.ele.android.video.core.indicators.LargeIndicator;
import com.nd.sdp.imapp.fix.Hack;

public class DocIndicator extends LargeIndicator {

    public DocIndicator() {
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
