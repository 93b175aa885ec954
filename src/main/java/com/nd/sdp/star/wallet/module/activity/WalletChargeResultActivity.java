/*
 * Shows the outcome of a top-up: the count and currency unit passed as intent extras, joined into
 * one line. The complete button closes every activity that AppManager tracks except
 * WalletMainActivity.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.utils.AppManager;

/**
 * @Description 交易--充值结果页面
 */
public class WalletChargeResultActivity extends BaseActivity {
    private TextView chargeNumTv = null;
    private Button completeBtn = null;
    private Intent intent= null;

    private String chargeNum = "";
    private String currency = "";

    public WalletChargeResultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_charge_result);
        intent = this.getIntent();
        if (intent != null){
            // Extras are the "charge_nd_num" and "currency_type" set by
            // WalletChargeActivity.openResultPage. A missing extra gives null, which string
            // concatenation prints as "null".
            chargeNum = intent.getStringExtra("charge_nd_num");
            currency = intent.getStringExtra("currency_type");
        }
        initViews();
        initBackButton();
    }

    private void initViews() {
        chargeNumTv = (TextView) findView(R.id.module_wallet_charge_result_charge_num_tv);
        chargeNumTv.setText(chargeNum + currency);

        completeBtn = (Button) findView(R.id.wallet_charge_complete_btn);
        completeBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Returns the user to the wallet home by finishing this and the charge screens,
                // instead of only going back one step.
                AppManager.getInstance().finishExcept(WalletMainActivity.class);
            }
        });

        setTitleText(R.string.module_wallet_billno_item_detail);
    }
}
