/*
 * Shows the wallet home screen and fills in up to three balance sections (emoney, RMB, gold
 * points) from a server query that runs on every resume. The toolbar menu runs a two-step check.
 * checkMobileBinding asks the account client, on a worker thread, whether a mobile number is bound
 * and hands the answer back on the UI thread. A bound user then goes through checkPasswordSet,
 * whose server reply opens either settings or first-password setup, while an unbound user is sent
 * to registration. Both server calls use the presenter built in onCreate, which must exist before
 * listeners fire or onResume runs.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.common.MoneyFormatUtils;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.accountclient.UCManager;

public class WalletMainActivity extends BaseActivity {

    private TextView balanceText = null;
    private TextView ndMoneyText = null;
    private TextView pointNumText = null;
    private WalletService presenter = null;
    private LinearLayout chargeLayout = null;
    private LinearLayout withdrawLayout = null;
    private TextView billDetailText = null;
    private TextView rmbMoneyText = null;
    private TextView rmbBalanceText = null;
    private LinearLayout withdrawRmbLayout = null;
    /**
     * Every binding lookup thread holds this lock, so repeated taps on the menu run their lookups
     * one after another rather than in parallel.
     */
    private Object lock = new Object();
    /**
     * Whole-unit emoney balance from the latest reply, truncated toward zero; it stays 0 until a
     * CHANNEL_EMONEY item arrives.
     */
    private int emoneyBalance = 0;
    private double rmbBalance = 0;
    /**
     * The emoney and gold sections are only ever made visible by showBalance, while the RMB
     * section is shown or hidden from the stored channel flag.
     */
    private RelativeLayout rmbSection = null;
    private RelativeLayout emoneySection = null;
    private RelativeLayout goldSection = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_main_activity);
        // Created before the views and listeners because checkPasswordSet and loadBalance both
        // take its dialog and send their queries through it.
        presenter = new WalletServerInfImpl(this);
        presenter.setEnabled(true);
        initViews();
        initListeners();
    }

    private void initViews() {
        // toolbar is inherited from BaseActivity and must become the action bar here, since
        // initListeners attaches the menu listener to it.
        toolbar = (Toolbar) findView(R.id.module_wallet_main_title);
        setSupportActionBar(toolbar);
        balanceText = findView(R.id.module_wallet_balance_tv);
        ndMoneyText = findView(R.id.module_wallet_main_my_nd_money);
        rmbMoneyText = findView(R.id.module_wallet_rmb_money);
        // The RMB label uses the same format string as the emoney label, filled with the
        // configured RMB channel name.
        rmbMoneyText.setText(getResources().getString(R.string.module_wallet_my_nd_money, GlobalVariables.getInstance(this).getWallet_rmb_name()));
        rmbBalanceText = findView(R.id.module_wallet_rmb_balance_tv);
        withdrawRmbLayout = findView(R.id.module_wallet_withdraw_rmbmoney);
        // The configured emoney name is first stored in the static WalletConstants field, and the
        // label below is built from that field.
        WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance(WalletMainActivity.this).getWallet_emoney_name();
        ndMoneyText.setText(getResources().getString(R.string.module_wallet_my_nd_money, WalletConstants.ND_EMONEY_NAME));
        chargeLayout = findView(R.id.module_wallet_charge_nd_money);
        billDetailText = findView(R.id.module_wallet_bill_detail);
        withdrawLayout = findView(R.id.module_wallet_withdraw_money);
        rmbSection = findView(R.id.wallet_main_rela2);
        emoneySection = findView(R.id.wallet_main_rela1);
        goldSection = findView(R.id.wallet_main_rela3);
        pointNumText = findView(R.id.wallet_point_num);
    }

    private void initListeners() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean b = true;
                // Offline, the click is reported as unhandled. Otherwise it is reported as handled
                // at once, before the asynchronous checks finish. The item itself is not
                // inspected, so every menu item runs this flow.
                if (!NetworkUtil.checkNetWorkState(WalletMainActivity.this)) {
                    return false;
                }
                checkMobileBinding(new BindCallback() {
                    @Override
                    public void onBindResult(boolean isBind) {
                        if (isBind) {
                            // The password check is only reached once the binding lookup has
                            // reported a bound mobile number.
                            checkPasswordSet(new PasswordSetCallback() {
                                @Override
                                public void onPasswordSetResult(boolean isSet) {
                                    if (isSet) {
                                        navigateToSetting();
                                    } else {
                                        navigateToSetPasswordConfirm();
                                    }
                                }
                            });
                        } else {
                            navigateToRegister();
                        }
                    }
                });
                return b;
            }
        });

        initToolbar();

        chargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToCharge();
            }
        });

        billDetailText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(WalletMainActivity.this, WalletBillNoDetailActivity.class);
                startActivity(intent);
            }
        });

        withdrawLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both withdraw rows only show a toast and open no screen.
                ToastUtil.show(R.string.module_wallet_struggling_coding);
            }
        });

        withdrawRmbLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ToastUtil.show(R.string.module_wallet_struggling_coding);
            }
        });

    }

    // Looks up on a background thread whether the current user has bound a mobile number
    private void checkMobileBinding(BindCallback callback) {
        // When offline nothing happens and the callback is never called.
        if (NetworkUtil.checkNetWorkState(this)) {
            new Thread() {

                @Override
                public void run() {
                    synchronized (lock) {
                        try {
                            // Both account lookups block, which is why they run off the main
                            // thread. Any exception is printed and swallowed, so the callback is
                            // not called and no screen opens.
                            long uid = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
                            int isBindMobile = UCManager.getInstance().getUserById(uid, null, true).getIsbindMobile();
                            // The callback is posted to the UI thread because every branch it
                            // leads to starts an activity.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the value 1 counts as bound; 0 or any other value leads
                                    // to registration.
                                    if (isBindMobile == 1) {
                                        callback.onBindResult(true);
                                    } else {
                                        callback.onBindResult(false);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }.start();
        }
    }

    private void navigateToRegister() {
        Intent intent = new Intent(this, WalletRegisterActivity.class);
        // The extra tells the register page that this is the first password setup.
        intent.putExtra("reg_page_type_key", "reg_first_set_password");
        startActivity(intent);
    }

    private void navigateToSetPasswordConfirm() {
        Intent intent = new Intent(this, WalletSetPasswordConfirmActivity.class);
        // Marks the confirm screen as first-time password setup rather than a payment.
        intent.putExtra("page_type_key", "first_set_password");
        startActivity(intent);
    }

    private void navigateToSetting() {
        Intent intent = new Intent(this, WalletSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the query through the presenter, with the presenter's dialog attached to the callback
     * by initDialog.
     */
    private void checkPasswordSet(PasswordSetCallback callback) {
        WalletHttpCallback httpCallback = new WalletHttpCallback() {
            @Override
            public void onHttpSuccess(Object o) {
                showPasswordStatus((ModuleWalletQueryIsSetPasswordResultInfo) o);
            }

            @Override
            public void onHttpFail(Exception ex) {
                // On failure the error goes to BaseActivity's handler and the callback is not
                // called.
                BaseActivity.handleHttpError(ex);
            }

            public void showPasswordStatus(ModuleWalletQueryIsSetPasswordResultInfo result) {
                // A null result calls neither branch, so nothing opens.
                if (result != null) {
                    // Status "0" means no password is set. Any other status counts as set and
                    // opens settings.
                    if (result.getStatus().equals("0")) {
                        callback.onPasswordSetResult(false);
                    } else {
                        callback.onPasswordSetResult(true);
                    }
                }
            }

        }.initDialog(presenter.getDialog());
        presenter.queryIsSetPassword(httpCallback);
    }

    interface PasswordSetCallback {
        void onPasswordSetResult(boolean isSet);
    }

    private void navigateToCharge() {
        Intent intent = new Intent(this, WalletChargeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balances after returning from the charge screen
        // or any other screen.
        loadBalance();
    }

    private void loadBalance() {
        WalletHttpCallback httpCallback = new WalletHttpCallback() {
            @Override
            public void onHttpSuccess(Object o) {
                showBalance((ModuleWalletQueryEmoneyBalanceResultInfo) o);
            }

            @Override
            public void onHttpFail(Exception ex) {
                BaseActivity.handleHttpError(ex);
            }

            public void showBalance(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                if (result != null) {

                    EmoneyBalanceItem[] items = result.getItems();

                    // A null or empty item array leaves every section as it was, including RMB
                    // visibility.
                    if (items != null && items.length > 0) {
                        for (int i = 0; i < items.length; i++) {
                            EmoneyBalanceItem item = items[i];
                            // Items are matched by code and unknown codes are ignored; if a code
                            // repeats, the last item wins.
                            if (item.getCode().equals("CHANNEL_EMONEY")) {
                                emoneySection.setVisibility(View.VISIBLE);
                                // The balance string is parsed as a double and truncated toward
                                // zero, so "1234.9" gives 1234 both here and in the text below.
                                emoneyBalance = new Double(Double.valueOf(item.getBalance())).intValue();
                                balanceText.setText(MoneyFormatUtils.addComma(String.valueOf(new Double(Double.valueOf(item.getBalance())).intValue())));
                            }
                            if (item.getCode().equals("CHANNEL_EMONEY_RMB")) {
                                // Only the integer part gets commas. arr[1] is read, so
                                // formatDecimal's output is expected to contain a '.'.
                                String[] arr = MoneyFormatUtils.formatDecimal(item.getBalance()).split("\\.");
                                String addComma = MoneyFormatUtils.addComma(arr[0]);
                                rmbBalanceText.setText(addComma + "." + arr[1]);
                                rmbBalance = Double.parseDouble(item.getBalance());
                                // Seeing the RMB channel sets a saved flag that is never cleared
                                // here, so the RMB section stays visible on later loads even when
                                // the item is missing.
                                GlobalVariables.getInstance(WalletMainActivity.this).setChannelRmbOpen(true);
                                GlobalVariables.getInstance(WalletMainActivity.this).save();
                            }
                            if (item.getCode().equals("CHANNEL_GOLD")) {
                                goldSection.setVisibility(View.VISIBLE);
                                pointNumText.setText(MoneyFormatUtils.addComma(String.valueOf(new Double(Double.valueOf(item.getBalance())).intValue())));
                            }
                        }
                        // Visibility is decided after the loop from the saved flag, not from
                        // whether this reply held an RMB item.
                        if (GlobalVariables.getInstance(WalletMainActivity.this).isChannelRmbOpen()) {
                            rmbSection.setVisibility(View.VISIBLE);
                        } else {
                            rmbSection.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }.initDialog(presenter.getDialog());
        presenter.queryEmoneyBalance(httpCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wallet_menu_main, menu);
        // Registers the menu with the skin so it can be restyled, then swaps the settings icon for
        // the skin's drawable.
        mSkin.enableMenuChangeable(this, menu, R.menu.wallet_menu_main);
        MenuItem setting = menu.findItem(R.id.wallet_action_settings);
        setting.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_set));
        return true;
    }

    interface BindCallback {
        void onBindResult(boolean isBind);
    }

}
