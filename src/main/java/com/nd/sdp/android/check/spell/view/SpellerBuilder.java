/*
 * Declares nothing beyond a no-argument constructor that sets no state.
 */
package com.nd.sdp.android.check.spell.view;

import com.nd.sdp.imapp.fix.Hack;

public class SpellerBuilder {
    public SpellerBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
