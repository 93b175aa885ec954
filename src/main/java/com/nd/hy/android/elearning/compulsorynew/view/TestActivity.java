/*
 * Hosts a single TestFragment through BaseSingleFragmentActivity, with no extra setup after
 * creation.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.os.Bundle;

import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.elearning.compulsorynew.view.widget.TestFragment;
import com.nd.sdp.imapp.fix.Hack;

public class TestActivity extends BaseSingleFragmentActivity<TestFragment> {
    public TestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Supplies the fragment the base activity shows, built by TestFragment.newInstance.
     */
    @Override
    protected TestFragment onCreateFragment() {
        return TestFragment.newInstance();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
