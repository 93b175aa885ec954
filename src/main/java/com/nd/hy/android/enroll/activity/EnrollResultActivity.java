/*
 * Hosts EnrollResultFragment as the single fragment of a BaseEnrollSingleFragmentActivity, with no
 * extra setup in afterCreate.
 */
package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollResultFragment;

public class EnrollResultActivity extends BaseEnrollSingleFragmentActivity<EnrollResultFragment>{

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected EnrollResultFragment onCreateFragment() {

        return new EnrollResultFragment();
    }
}
