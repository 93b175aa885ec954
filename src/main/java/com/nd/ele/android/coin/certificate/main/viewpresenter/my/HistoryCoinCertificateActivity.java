/*
 * Hosts the history coin-certificate list: the base single-fragment activity gets its fragment
 * from onCreateFragment. Each time onReadyResume runs, the base handling goes first and then the
 * ele_voucher_history analytics event is recorded.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my;

import android.os.Bundle;

import com.nd.ele.android.coin.certificate.main.util.DataAnalysisUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseSingleFragmentActivity;

public class HistoryCoinCertificateActivity extends BaseSingleFragmentActivity<HistoryCoinCertificateFragment> {
    @Override
    protected HistoryCoinCertificateFragment onCreateFragment() {
        return HistoryCoinCertificateFragment.newInstance();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // The event is logged each time this hook runs, not only on first entry.
        DataAnalysisUtil.onAnalyticsEvent(this, "ele_voucher_history");
    }

}
