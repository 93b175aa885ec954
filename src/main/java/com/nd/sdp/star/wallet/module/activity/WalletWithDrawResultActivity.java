/*
 * Final withdrawal screen: it shows a fixed layout with back navigation and a complete button, and
 * pressing that button passes WalletMainActivity.class to AppManager.finishExcept.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.utils.AppManager;

public class WalletWithDrawResultActivity extends BaseActivity {
    private Button completeBtn = null;

    public WalletWithDrawResultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_withdraw_result);
        setTitleRes(R.string.module_wallet_withdraw_complete);
        enableBackNavigation();
        initViews();
        // Views are looked up first, since bindClick dereferences completeBtn.
        bindClick();
    }

    private void initViews() {
        completeBtn = (Button) findView(R.id.module_wallet_withdraw_result_complete_but);
    }

    private void bindClick() {
        completeBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // WalletMainActivity.class is the single class handed to finishExcept as the
                // exception.
                AppManager.getInstance().finishExcept(WalletMainActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
