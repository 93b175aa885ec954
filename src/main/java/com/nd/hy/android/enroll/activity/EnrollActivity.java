package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollFragment;

/**
 * Entry of enrolling in a learning unit: hosts EnrollFragment, which reads the extras
 * "unit_id", "is_just_show" and "type" and routes to the form or result page.
 */
public class EnrollActivity extends BaseEnrollSingleFragmentActivity<EnrollFragment> {

    /**
     * Nothing to set up here. The page's work is done by the fragment from onCreateFragment().
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected EnrollFragment onCreateFragment() {
        return new EnrollFragment();
    }
}
