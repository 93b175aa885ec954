/*
 * Hosts a single SampleCmpFragment through the single-fragment base activity and does nothing
 * further after creation.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import android.os.Bundle;

import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseSingleFragmentActivity;

public class SampleCmpActivity extends BaseSingleFragmentActivity<SampleCmpFragment> {

    @Override
    protected SampleCmpFragment onCreateFragment() {
        return new SampleCmpFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
