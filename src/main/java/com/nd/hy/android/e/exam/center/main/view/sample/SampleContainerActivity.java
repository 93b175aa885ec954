/*
 * Hosts a single SampleCmpFragment through the base single-fragment activity. It returns a new
 * fragment when the base asks for one and does no setup of its own after creation.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class SampleContainerActivity extends BaseSingleFragmentActivity<SampleCmpFragment> {

    public SampleContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SampleCmpFragment onCreateFragment() {
        return new SampleCmpFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
