/*
 * Read-only review of a withdrawal. onCreate keeps the launching Intent, shows its amount, fee,
 * account and name extras, and wires the confirm button. Confirming retargets that same Intent to
 * WalletSetPasswordConfirmActivity and adds page_type_key withdraw, so every extra from the entry
 * screen, including withdraw_type, travels on unchanged.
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

public class WalletWithDrawConfirmActivity extends BaseActivity {

    private TextView amountTv = null;
    private TextView feeTv = null;
    private TextView alipayAccountTv = null;
    private TextView alipayAccountNameTv = null;
    private Button confirmBtn = null;
    /**
     * The Intent that started this screen, kept so that its extras can be both shown and
     * forwarded.
     */
    private Intent withdrawIntent = null;

    public WalletWithDrawConfirmActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_withdraw_confirm);
        setTitleRes(R.string.module_wallet_withdraw_confirm);
        enableBackNavigation();
        // Captured before bindConfirm and fillData, which both read it.
        withdrawIntent = getIntent();
        initViews();
        bindConfirm();
        fillData();
    }

    private void initViews() {
        amountTv = (TextView) findView(R.id.module_wallet_withdraw_num);
        feeTv = (TextView) findView(R.id.module_wallet_deduct_fee);
        alipayAccountTv = (TextView) findView(R.id.module_wallet_alipay_account);
        alipayAccountNameTv = (TextView) findView(R.id.module_wallet_alipay_acount_name);
        confirmBtn = (Button) findView(R.id.module_wallet_withdraw_confirm_but);

    }

    private void fillData() {
        if (withdrawIntent != null) {
            String amount = withdrawIntent.getStringExtra("withdraw_amount");
            amountTv.setText(amount);
            String fee = withdrawIntent.getStringExtra("withdraw_fee");
            // The fee string from the entry screen is inserted into a formatted resource string as
            // received, without recalculation.
            feeTv.setText(getString(R.string.module_wallet_deduct_pay_fee, fee));
            alipayAccountTv.setText(withdrawIntent.getStringExtra("withdraw_account"));
            alipayAccountNameTv.setText(withdrawIntent.getStringExtra("withdraw_name"));
        }
    }
    private void bindConfirm() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Reusing the incoming Intent instead of building a new one keeps all withdrawal
                // extras; only the target class and the page type change.
                withdrawIntent.setClass(WalletWithDrawConfirmActivity.this, WalletSetPasswordConfirmActivity.class);
                withdrawIntent.putExtra("page_type_key",
                        "withdraw");
                startActivity(withdrawIntent);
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
