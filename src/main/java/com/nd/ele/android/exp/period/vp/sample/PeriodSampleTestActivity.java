/*
 * Hosts a new PeriodSampleTestFragment as its single fragment, and afterCreate adds nothing to the
 * base activity's setup.
 */
package com.nd.ele.android.exp.period.vp.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;

/**
 * The type Sample test activity.
 */
public class PeriodSampleTestActivity extends PeriodBaseSingleFragmentActivity<PeriodSampleTestFragment> {

    @Override
    protected PeriodSampleTestFragment onCreateFragment() {
        return new PeriodSampleTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

}
