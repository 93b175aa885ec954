/*
 * Hosts one ExCosSampleTestFragment in the base single-fragment activity and adds no setup of its
 * own in afterCreate.
 */
package com.nd.ele.android.exp.excos.vp.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;

public class ExCosSampleTestActivity extends ExCosBaseSingleActivity<ExCosSampleTestFragment> {

    @Override
    protected ExCosSampleTestFragment onCreateFragment() {
        return new ExCosSampleTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
