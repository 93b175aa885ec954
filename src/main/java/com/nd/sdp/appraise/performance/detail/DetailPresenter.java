/*
 * Declares a class with only a constructor, whose branch never executes.
 */
package com.nd.sdp.appraise.performance.detail;

import com.nd.sdp.imapp.fix.Hack;

public class DetailPresenter {

    public DetailPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
