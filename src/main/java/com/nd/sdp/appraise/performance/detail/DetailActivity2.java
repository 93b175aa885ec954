/*
 * Declares an activity that adds nothing to BaseActivity beyond a constructor whose branch never
 * runs.
 */
package com.nd.sdp.appraise.performance.detail;

import com.nd.sdp.appraise.performance.base.BaseActivity;
import com.nd.sdp.imapp.fix.Hack;

public class DetailActivity2 extends BaseActivity {

    public DetailActivity2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
