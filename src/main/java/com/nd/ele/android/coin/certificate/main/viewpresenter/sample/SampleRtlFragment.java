/*
 * Sample fragment that only inflates the ele_coin_sample_fragment_rtl layout and adds no behaviour
 * once it is created.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import android.os.Bundle;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseFragment;

public class SampleRtlFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_sample_fragment_rtl;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
