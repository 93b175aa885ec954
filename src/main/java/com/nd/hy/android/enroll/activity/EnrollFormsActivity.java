/*
 * Hosts EnrollFormsFragment as the single fragment of a BaseEnrollSingleFragmentActivity;
 * afterCreate adds nothing and finish only calls the base class.
 */
package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollFormsFragment;

public class EnrollFormsActivity extends BaseEnrollSingleFragmentActivity<EnrollFormsFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected EnrollFormsFragment onCreateFragment() {
        return new EnrollFormsFragment();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
