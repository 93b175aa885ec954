/*
 * Hosts a MainSampleTestFragment as the only fragment of a PeriodBaseSingleFragmentActivity, with
 * no extra setup in afterCreate.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;

public class MainSampleTestActivity extends PeriodBaseSingleFragmentActivity<MainSampleTestFragment>
{
    @Override
    protected MainSampleTestFragment onCreateFragment()
    {
        return new MainSampleTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
    }
}
