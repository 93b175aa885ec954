/*
 * Hosts a WqSampleTestFragment as the single fragment of this activity and does no further setup
 * after creation.
 */
package com.nd.ele.android.exp.wq.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;

public class WqSampleTestActivity extends BaseWqSingleFragmentActivity<WqSampleTestFragment>{
    @Override
    protected WqSampleTestFragment onCreateFragment() {
        return new WqSampleTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
