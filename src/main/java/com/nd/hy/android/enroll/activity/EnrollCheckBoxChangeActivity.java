/*
 * Hosts EnrollCheckBoxChangeFragment as the single fragment of a BaseEnrollSingleFragmentActivity;
 * afterCreate adds no setup and finish only defers to the base class.
 */
package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollCheckBoxChangeFragment;

public class EnrollCheckBoxChangeActivity extends BaseEnrollSingleFragmentActivity<EnrollCheckBoxChangeFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        
    }

    @Override
    protected EnrollCheckBoxChangeFragment onCreateFragment() {
        return new EnrollCheckBoxChangeFragment();
    }
    
    @Override
    public void finish() {
        super.finish();
    }
}
