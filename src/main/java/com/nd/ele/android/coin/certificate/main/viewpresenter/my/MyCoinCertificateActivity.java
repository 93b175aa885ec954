/*
 * Hosts the list of coin certificates still available. It logs ele_voucher_mylist each time
 * onReadyResume runs and ele_voucher_outmylist on every pause. launch is the entry point other
 * code uses to open it.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.coin.certificate.main.util.DataAnalysisUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseSingleFragmentActivity;

/**
 * 可用代金券
 */
public class MyCoinCertificateActivity extends BaseSingleFragmentActivity<MyCoinCertificateFragment> {
    @Override
    protected MyCoinCertificateFragment onCreateFragment() {
        return MyCoinCertificateFragment.newInstance();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        DataAnalysisUtil.onAnalyticsEvent(this, "ele_voucher_mylist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DataAnalysisUtil.onAnalyticsEvent(this, "ele_voucher_outmylist");
    }

    /**
     * Starts a plain explicit intent with no extras or flags, since the screen needs no arguments.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCoinCertificateActivity.class);
        context.startActivity(intent);
    }
}
