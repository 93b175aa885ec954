/*
 * Hosts a single EvaSampleTestFragment through the base single-fragment activity, with no extra
 * setup in afterCreate.
 */
package com.nd.ele.android.exp.eva.vp.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.eva.vp.base.EvaBaseSingleActivity;

public class EvaSampleTestActivity extends EvaBaseSingleActivity<EvaSampleTestFragment> {

    @Override
    protected EvaSampleTestFragment onCreateFragment() {
        return new EvaSampleTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
