/*
 * Host activity for the available-certificate dialog. launch packs the config into the intent
 * extras under COIN_CERTIFICATE_CONFIG, and once created the activity shows
 * AvailableCoinCertificateDialogFragment. The dialog controls the lifetime: its onDestroy finishes
 * this activity unless the user picked a certificate, in which case the activity stays to host the
 * follow-up confirm dialog.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 可用小红卡
 */
public class AvailableCoinCertificateActivity extends BaseCompatActivity {

    /**
     * Uses the same key that launch writes into the extras.
     */
    @Restore("COIN_CERTIFICATE_CONFIG")
    private CoinCertificateConfig mCoinCertificateConfig;

    public AvailableCoinCertificateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_activity_available;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showAvailableCoinCertificate();
    }

    public static void launch(Context context, CoinCertificateConfig coinCertificateConfig) {
        Intent intent = new Intent(context, AvailableCoinCertificateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("COIN_CERTIFICATE_CONFIG", coinCertificateConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The builder creates the fragment only when the helper asks for it, passing the stored
     * config. The fragment's TAG is the tag it is shown under.
     */
    private void showAvailableCoinCertificate() {
        DialogUtils.safeShowDialogFragment(
                getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        return AvailableCoinCertificateDialogFragment.newInstance(mCoinCertificateConfig);
                    }
                },
                AvailableCoinCertificateDialogFragment.TAG);
    }
}
