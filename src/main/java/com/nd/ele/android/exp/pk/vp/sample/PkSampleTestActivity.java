/*
 * Hosts PkSampleTestFragment as its only fragment and adds no setup of its own.
 */
package com.nd.ele.android.exp.pk.vp.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class PkSampleTestActivity extends PkBaseSingleFragmentActivity<PkSampleTestFragment> {

    public PkSampleTestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected PkSampleTestFragment onCreateFragment() {
        // A new fragment instance is returned on each call.
        return new PkSampleTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {}
}
