/*
 * Builds the wallet settings page and opens a different page for each row. The two payment rows
 * are labelled with the currency names held in GlobalVariables plus a shared suffix, and the RMB
 * row is hidden when that channel is off. Both payment rows open WalletPaymentSettingActivity and
 * differ only in the "payment_channel" extra. The change-password row opens
 * WalletSetPasswordConfirmActivity with "page_type_key" set to "change_password".
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.DebouncedClickListener;
import com.nd.sdp.star.wallet.utils.GlobalVariables;

public class WalletSettingActivity extends BaseActivity {
    private LinearLayout changeTelNoLayout = null;
    private LinearLayout emoneyPaymentLayout = null;
    private LinearLayout changePasswordLayout = null;
    private LinearLayout findPasswordLayout = null;
    private LinearLayout rmbPaymentLayout = null;
    private TextView emoneySettingText = null;
    private TextView rmbSettingText = null;

    public WalletSettingActivity() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_setting);
        // initViews must run before setClickListeners: the row fields stay null until it looks
        // them up, and setClickListeners attaches listeners to them.
        initViews();
        setClickListeners();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        setPageTitle(R.string.module_wallet_setting);
        changeTelNoLayout = (LinearLayout)findView(R.id.module_wallet_setting_change_teleno);
        emoneyPaymentLayout = (LinearLayout)findView(R.id.module_wallet_setting_emoney_payment_setting);
        rmbPaymentLayout = (LinearLayout)findView(R.id.module_wallet_setting_rmb_payment_setting);
        if(!GlobalVariables.getInstance(this).isChannelRmbOpen()){
            // The row is hidden with GONE rather than removed, so its listener is still attached
            // but the row cannot be seen or tapped.
            rmbPaymentLayout.setVisibility(View.GONE);
        }
        changePasswordLayout = (LinearLayout)findView(R.id.module_wallet_setting_change_paypassword);
        findPasswordLayout = (LinearLayout)findView(R.id.module_wallet_setting_find_paypassword);
        emoneySettingText = (TextView)findView(R.id.wallet_payment_emoney_setting);
        // Label is the configured emoney name followed by the shared pay-setting string, e.g. a
        // name "Coins" gives "Coins" plus that suffix.
        emoneySettingText.setText(GlobalVariables.getInstance(this).getWallet_emoney_name() + this.getResources().getString(R.string.module_wallet_pay_setting));
        rmbSettingText = (TextView)findView(R.id.wallet_payment_rmb_setting);
        rmbSettingText.setText(GlobalVariables.getInstance(this).getWallet_rmb_name() + this.getResources().getString(R.string.module_wallet_pay_setting));
    }

    private void setClickListeners() {
        setupToolbar();
        // Most rows use DebouncedClickListener and handle taps in onSafeClick.
        changeTelNoLayout.setOnClickListener(new DebouncedClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(WalletSettingActivity.this,
                        WalletChangeTelTipActivity.class);
                startActivity(intent);
            }
        });

        emoneyPaymentLayout.setOnClickListener(new DebouncedClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(WalletSettingActivity.this,
                        WalletPaymentSettingActivity.class);
                // This extra is the only thing that tells the emoney payment page apart from the
                // RMB one, which sends "CHANNEL_EMONEY_RMB".
                intent.putExtra("payment_channel", "CHANNEL_EMONEY");
                startActivity(intent);
            }
        });

        // This row uses a plain View.OnClickListener instead, so each tap goes straight to
        // onClick.
        rmbPaymentLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletSettingActivity.this,
                        WalletPaymentSettingActivity.class);
                intent.putExtra("payment_channel", "CHANNEL_EMONEY_RMB");
                startActivity(intent);
            }
        });

        changePasswordLayout.setOnClickListener(new DebouncedClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(WalletSettingActivity.this,
                        WalletSetPasswordConfirmActivity.class);
                // The extra marks this visit to the shared confirm activity as a password change.
                intent.putExtra("page_type_key", "change_password");
                startActivity(intent);
            }
        });

        findPasswordLayout.setOnClickListener(new DebouncedClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(WalletSettingActivity.this,
                        WalletFindPayPasswordTipActivity.class);
                // Opens the find-password page without extras.
                startActivity(intent);
            }
        });
    }
}
