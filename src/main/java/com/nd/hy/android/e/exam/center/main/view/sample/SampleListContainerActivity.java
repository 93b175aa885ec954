/*
 * Hosts a single SampleListFragment through the base single-fragment activity. It returns a new
 * fragment when the base asks for one and adds no work after creation.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class SampleListContainerActivity extends BaseSingleFragmentActivity<SampleListFragment> {

    public SampleListContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SampleListFragment onCreateFragment() {
        return new SampleListFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
