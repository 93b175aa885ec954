/*
 * Hosts EnrollRadioChangeFragment as the single fragment of a BaseEnrollSingleFragmentActivity;
 * afterCreate adds nothing and finish only calls the base class.
 */
package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollRadioChangeFragment;

public class EnrollRadioChangeActivity extends BaseEnrollSingleFragmentActivity<EnrollRadioChangeFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected EnrollRadioChangeFragment onCreateFragment() {
        return new EnrollRadioChangeFragment();
    }
    
    @Override
    public void finish() {
        super.finish();
    }

}
