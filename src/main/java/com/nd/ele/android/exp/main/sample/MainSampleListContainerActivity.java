/*
 * Hosts a MainSampleListContainerFragment as the single fragment of a MainBaseSingleActivity.
 * onCreateFragment supplies that fragment, and afterCreate adds no setup of its own.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.main.base.MainBaseSingleActivity;

public class MainSampleListContainerActivity extends MainBaseSingleActivity<MainSampleListContainerFragment>
{
    @Override
    protected MainSampleListContainerFragment onCreateFragment()
    {
        return new MainSampleListContainerFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {

    }
}
