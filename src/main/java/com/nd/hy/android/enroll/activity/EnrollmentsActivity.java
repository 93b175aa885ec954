/*
 * Hosts EnrollmentsFragment as the single fragment of a BaseEnrollSingleFragmentActivity, with no
 * extra setup in afterCreate.
 */
package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollmentsFragment;

public class EnrollmentsActivity extends BaseEnrollSingleFragmentActivity<EnrollmentsFragment> {
    
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        
    }

    @Override
    protected EnrollmentsFragment onCreateFragment() {
        return new EnrollmentsFragment();
    }

}
