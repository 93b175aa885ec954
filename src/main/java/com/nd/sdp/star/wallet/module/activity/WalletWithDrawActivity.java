/*
 * Withdrawal entry screen. On creation it queries the server for the CHANNEL_EMONEY withdrawal
 * terms, fills in limits, balances and any saved payout account and name, and only then attaches
 * text watchers to the three input fields. Each watcher recomputes one of three flags
 * (amountValid, accountValid, accountNameValid), where true means that field currently blocks
 * submission, and then calls updateConfirmButton. The amount watcher also checks the amount
 * against the withdrawable cash and the limits, and computes the fee it displays. Confirming
 * re-checks amount plus fee against the balance and passes the values as extras to
 * WalletWithDrawConfirmActivity.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.common.AmountFormatter;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoForEmoney;
import com.nd.sdp.star.wallet.module.entity.WithDrawTypeForEmoney;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.BigDecimal;

/**
 * 提现界面
 */
public class WalletWithDrawActivity extends BaseActivity {

        private ClearEditText amountEt = null;
        private ClearEditText alipayAccountEt = null;
        private ClearEditText alipayAccountNameEt = null;
        private TextView feeTv = null;
        private Button confirmBtn = null;
        private LinearLayout tipLin = null;
        private LinearLayout tipLin01 = null;
        private TextView exceedTv = null;
        private TextView msgTip2Tv = null;
        private TextView msgTip3Tv = null;
        private TextView msgTip4Tv = null;
        private WalletService repo = null;
        private WithDrawTypeForEmoney withDrawType = null;
        /**
         * Per-withdrawal and daily limits from the server. They stay at -1 until loadWithdrawInfo
         * succeeds, which is also when the watchers that read them are attached.
         */
        private double perTimeLimit = -1;
        private double dailyLimit = -1;
        /**
         * Withdrawable cash (withdraw_cash from the server), not the total amount. Both the live
         * amount check and submitWithdraw compare against it.
         */
        private double balance;
        /**
         * Each flag is true while its field blocks submission: when it is empty, or for the amount
         * also when it is over a limit. They start true, so nothing counts as filled until input
         * or prefilled data clears them.
         */
        private boolean amountValid = true;
        private boolean accountValid = true;
        private boolean accountNameValid = true;
        private TextView taxPointTv = null;
        private TextView balanceTv = null;
        private LinearLayout container = null;
        /**
         * Lower and upper bounds on the fee. On each amount change they are replaced by cash_min
         * and cash_max when the server sends them; if both stay at 13.0, every fee clamps to 13.0.
         */
        private double cashMin = 13.0; //最小实现应扣额度
        private double cashMax = 13.0; //最大实现应扣额度
        private TextView emoneyNameTv = null;

        public WalletWithDrawActivity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.module_wallet_withdraw);
            // repo must exist before initViews, because initViews ends by calling
            // loadWithdrawInfo, which uses it.
            repo = new WalletServerInfImpl(this);
            initViews();
            bindListeners();
            setTitleRes(R.string.module_wallet_withdraw);
            setSupportActionBar(toolbar);
            enableBackNavigation();
        }

        private void initViews() {
            amountEt = (ClearEditText) findView(R.id.module_wallet_withdraw_max_num_et);
            // amountFilter limits how many decimal digits can be typed; see its comment.
            amountEt.setFilters(new InputFilter[] {
                    amountFilter
            });
            alipayAccountEt = (ClearEditText) findView(R.id.module_wallet_withdraw_alipay_account_et);
            alipayAccountNameEt = (ClearEditText) findView(R.id.module_wallet_alipay_account_name_et);
            feeTv = (TextView) findView(R.id.module_wallet_withdraw_feenum_tv);
            confirmBtn = (Button) findView(R.id.module_wallet_withdraw_confirm_but);
            tipLin = (LinearLayout) findView(R.id.module_wallet_withdraw_tip_lin);
            msgTip2Tv = (TextView) findView(R.id.module_wallet_withdraw_msgtip_tv2);
            msgTip3Tv = (TextView) findView(R.id.module_wallet_withdraw_msgtip_tv3);
            msgTip4Tv = (TextView) findView(R.id.module_wallet_withdraw_msgtip_tv4);
            tipLin01 = (LinearLayout) findView(R.id.module_wallet_withdraw_tiplin01);
            exceedTv = (TextView) findView(R.id.module_wallet_withdraw_exceedtv);
            balanceTv = (TextView) findView(R.id.module_wallet_emoney_balance);
            taxPointTv = (TextView) findView(R.id.module_wallet_emoney_taxpoint);
            emoneyNameTv = (TextView) findView(R.id.module_wallet_withdraw_msgtip_tv5);
            container = (LinearLayout) findView(R.id.wallet_withdraw_container);
            // Started only after every view lookup, since the success callback writes into these
            // views.
            loadWithdrawInfo();
        }

        private void bindListeners() {
            // Tapping the background container dismisses the soft keyboard.
            container.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    hideSoftKeyboard();
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    submitWithdraw();
                }
            });
        }

        /**
         * The button is enabled only when all three flags are false; any single flag being true
         * disables it.
         */
        private void updateConfirmButton() {
            if (amountValid || accountValid || accountNameValid) {
                confirmBtn.setEnabled(false);
            } else {
                confirmBtn.setEnabled(true);
            }
        }

        /**
         * Called only from the success callback of loadWithdrawInfo, so the watchers fire only
         * after the limits, balance and withDrawType have been set. The prefilled account text is
         * applied before this call, which is why loadWithdrawInfo clears those flags directly.
         */
        private void addTextWatchers() {
            amountEt.addTextChangedListener(new TextWatcher() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!TextUtils.isEmpty(s)) {
                        amountEt.setTextSize(50);
                        String s1 = s.toString();
                        // A lone dot is cleared. The setText call re-enters this watcher with
                        // empty text, which resets the field to its empty state.
                        if(".".equals(s1)) {
                            amountEt.setText("");
                            amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                            return;
                        }
                        // A leading zero followed by another digit, such as 05, collapses to 0
                        // with the cursor after it. The string 0. is allowed, so amounts below one
                        // can be entered.
                        if(s1.length() == 2 && s1.startsWith("0") && !"0.".equals(s1)) {
                            amountEt.setText("0");
                            amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                            amountEt.setSelection(1);
                            return;
                        }

                        // Cleared before the zero check, so a zero amount does not block the
                        // button; submitWithdraw rejects zero with a toast instead.
                        amountValid = false;
                        String cashamount = AmountFormatter.formatAmount(s.toString());
                        if(Double.parseDouble(cashamount) != 0) {
                            double tobeCashMount = Double.parseDouble(cashamount);
                            amountEt.setTextSize(50);
                            // Any breach turns the text to the warning color, hides the normal
                            // tips, shows the exceed message in opaque red, clears the fee and
                            // blocks the button.
                            if (tobeCashMount > balance || tobeCashMount > dailyLimit ||
                                    tobeCashMount > perTimeLimit ) {
                                amountEt.setTextColor(getResources()
                                        .getColor(R.color.module_wallet_color13));
                                tipLin01.setVisibility(View.GONE);
                                exceedTv.setVisibility(View.VISIBLE);
                                exceedTv.setTextColor(0xffff0000);
                                // Checked in the order balance, per-time limit, daily limit, so
                                // only the first breach is shown. With balance 500, per-time limit
                                // 200 and daily limit 1000, an amount of 300 reports the per-time
                                // limit.
                                if (tobeCashMount > balance) {
                                    exceedTv.setText(
                                            getResources().getString(R.string.module_wallet_withdraw_amount_exceed));
                                } else if (tobeCashMount > perTimeLimit) {
                                    exceedTv.setText(
                                            getResources().getString(R.string.module_wallet_withdraw_peramount_exceed));
                                } else if (tobeCashMount > dailyLimit) {
                                    exceedTv.setText(
                                            getResources().getString(R.string.module_wallet_withdraw_perdayamount_exceed));
                                }
                                feeTv.setText("");
                                amountValid = true;
                            } else {
                                tipLin01.setVisibility(View.VISIBLE);
                                exceedTv.setVisibility(View.GONE);
                                amountValid = false;
                                amountEt.setTextSize(50);
                                amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                                // Fee is the amount rounded to cents times tax_point, rounded
                                // half-up to one decimal, clamped to cashMin and cashMax, with a
                                // floor of 0.1. Example: amount 100, tax point 0.02, cash_min 1
                                // and cash_max 25 give 2.0. With cash_min 5 it becomes 5.0, and a
                                // fee exactly equal to cashMin also stays at cashMin.
                                double fee = Math.round(Double
                                        .parseDouble(cashamount) * 100) / 100.0 * Double
                                        .parseDouble(withDrawType.getTax_point());
                                fee = new BigDecimal(fee).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                if(!TextUtils.isEmpty(withDrawType.getCash_min())) {
                                    cashMin = Double.parseDouble(withDrawType.getCash_min());
                                }
                                if(!TextUtils.isEmpty(withDrawType.getCash_max())) {
                                    cashMax = Double.parseDouble(withDrawType.getCash_max());
                                }
                                if (fee <= cashMin) {
                                    fee = cashMin;
                                } else if (fee > cashMax) {
                                    fee = cashMax;
                                }
                                if(fee < 0.1) {
                                    fee = 0.1;
                                }
                                String showFee = AmountFormatter.formatAmount(String.valueOf(fee));
                                feeTv.setText(getResources()
                                        .getString(R.string.module_wallet_withdraw_fee_tip, showFee));
                            }
                        }
                    } else {
                        // Empty input shrinks the text back to hint size, clears the fee, restores
                        // the tips and blocks the button.
                        feeTv.setText("");
                        amountEt.setTextSize(16);
                        amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                        amountValid = true;
                        tipLin01.setVisibility(View.VISIBLE);
                        exceedTv.setVisibility(View.GONE);
                    }

                    updateConfirmButton();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            alipayAccountEt.addTextChangedListener(new TextWatcher() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The account only has to be non-empty to stop blocking; its content is not
                    // checked here.
                    if(TextUtils.isEmpty(s)) {
                        accountValid = true;
                    } else {
                        accountValid = false;
                    }

                    updateConfirmButton();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            alipayAccountNameEt.addTextChangedListener(new TextWatcher() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(TextUtils.isEmpty(s)) {
                        accountNameValid = true;
                    } else {
                        accountNameValid = false;
                    }

                    updateConfirmButton();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * Runs on confirm. It re-checks that the amount is non-zero and that amount plus fee fits
         * within the withdrawable cash before moving on.
         */
        private void submitWithdraw() {
            String withdrawAmount = amountEt.getText().toString();
            String cashamount = AmountFormatter.formatAmount(withdrawAmount);
            if(Double.parseDouble(cashamount) == 0) {
                ToastUtil
                        .show(R.string.module_wallet_withdraw_amount_cannot_be_zero);
                return;
            }
            String withdrawAccount = alipayAccountEt.getText().toString();
            String withdrawAccountName = alipayAccountNameEt.getText().toString();
            // The fee is read back from the displayed fee text rather than recomputed, so the
            // value passed on matches what the user saw.
            String payFee = AmountFormatter.extractNumber(feeTv.getText().toString());
            // Example: withdrawable cash 100, amount 90 and fee 13 sum to 103. That exceeds 100,
            // so the flow stops with a toast even though the amount alone fits.
            if(Double.parseDouble(withdrawAmount) + Double
                    .parseDouble(payFee) > balance) {
                ToastUtil
                        .show(R.string.module_wallet_withdraw_amount_exceed);
                return;
            }

            // withdraw_type is fixed to CHANNEL_EMONEY, the same channel queried in
            // loadWithdrawInfo. The confirm screen forwards this intent with all of its extras.
            Intent intent = new Intent(this, WalletWithDrawConfirmActivity.class);
            intent.putExtra("withdraw_amount", AmountFormatter.formatAmount(withdrawAmount));
            intent.putExtra("withdraw_account", withdrawAccount);
            intent.putExtra("withdraw_name", withdrawAccountName);
            intent.putExtra("withdraw_type", "CHANNEL_EMONEY");
            intent.putExtra("withdraw_fee", payFee);
            startActivity(intent);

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

        /**
         * Limits decimals by looking at the text already in the field. When that text holds a dot
         * with digits after it, diff is the number of those digits, and that many characters are
         * cut from the end of the inserted text. With 5. in the field, split drops the empty
         * trailing part and input passes; with 5.2, typing one character gives diff 1 and an empty
         * result, so at most one decimal digit can be typed. Deletions arrive as an empty source
         * and are not filtered, and returning null keeps the input as typed.
         */
        private InputFilter amountFilter = new InputFilter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                CharSequence result = null;
                if (!"".equals(source.toString())) {
                    String[] splitArray = dest.toString().split("\\.");
                    String dotValue = null;
                    if (splitArray.length > 1) {
                        dotValue = splitArray[1];

                        int diff = dotValue.length() + 1 - 1;
                        if (diff > 0) {
                            return source.subSequence(start, end - diff);
                        }
                    }
                }

                return result;
            }
        };

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.wallet_menu_withdraw, menu);
            mSkin.enableMenuChangeable(this, menu, R.menu.wallet_menu_withdraw);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            // Only the help item has an action, but true is returned for every item, marking each
            // as handled.
            if (item.getItemId() == R.id.wallet_withdraw_help) {
                AppFactory.instance().goPage(this, getProtocolUrl());
            }
            return true;
        }

        /**
         * Builds the help page address from the configured protocol base URL plus the fixed
         * withdraw-protocol path.
         */
        private String getProtocolUrl() {
            getResources().getConfiguration().locale.getLanguage();
            return GlobalVariables.getInstance(this).getmProtocolUrl()
                    + "/walletprotocol/?protocolCode=WithdrawProtocol";
        }

        /**
         * Queries the CHANNEL_EMONEY withdrawal terms and, on success, fills the screen and
         * attaches the text watchers. On failure only the HTTP error is shown and no watcher is
         * attached.
         */
        private void loadWithdrawInfo() {
            repo.queryWithdrawEmoney(
                    "CHANNEL_EMONEY",
                    new WalletHttpCallback<QueryWithrawResultInfoForEmoney>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onHttpSuccess(QueryWithrawResultInfoForEmoney result) {
                            if(result != null) {
                                tipLin.setVisibility(View.VISIBLE);
                                dailyLimit = result.getToday_limit();
                                perTimeLimit = result.getPer_limit();
                                String tdlimit = AmountFormatter.formatAmount(String.valueOf(dailyLimit));
                                // Groups thousands in the integer part only and re-appends the
                                // decimals. Indexing [1] needs the formatted limit to contain a
                                // decimal point.
                                String limit = AmountFormatter.groupThousands(tdlimit.split("\\.")[0]) + "." + tdlimit.split("\\.")[1];
                                String hintText = getResources()
                                        .getString(R.string.module_wallet_withdraw_num_max_oneday, limit);
                                amountEt.setHint(hintText);
                                emoneyNameTv.setText(GlobalVariables.getInstance(WalletWithDrawActivity.this).getWallet_emoney_name());
                                msgTip2Tv.setText(String.valueOf(result.getWithdraw_cash()));
                                balanceTv.setText(String.valueOf(result.getAmount())
                                        + GlobalVariables.getInstance(WalletWithDrawActivity.this).getWallet_emoney_name());
                                taxPointTv.setText(result.getOperate_type().getDesc());
                                msgTip3Tv.setText(getString(R.string.module_wallet_can_be_withdraw));
                                msgTip4Tv.setText(String.valueOf(result.getAmount()));
                                // The withdrawable cash, not the total amount shown in balanceTv,
                                // is what later checks compare against.
                                balance = result.getWithdraw_cash();
                                // These setText calls run before addTextWatchers, so no watcher
                                // sees them; the flags for prefilled values are cleared by hand
                                // below.
                                alipayAccountEt.setText(result.getWithdraw_to() != null ? result.getWithdraw_to() : "");
                                alipayAccountEt.setClearIconVisible(false);
                                if (!TextUtils.isEmpty(result.getWithdraw_to())) {
                                    accountValid = false;
                                }
                                alipayAccountNameEt.setText(result.getValidate_name() != null ? result.getValidate_name() : "");
                                alipayAccountNameEt.setClearIconVisible(false);
                                if (!TextUtils.isEmpty(result.getValidate_name())) {
                                    accountNameValid = false;
                                }
                                // Stored last; the amount watcher reads the tax point and fee
                                // bounds from it.
                                withDrawType = result.getOperate_type();
                            }
                            // Called even when result is null, so the watchers are attached on
                            // every successful response.
                            addTextWatchers();
                        }

                        @Override
                        public void onHttpFail(Exception ex) {
                            com.nd.sdp.star.wallet.base.BaseActivity.showHttpError(ex);
                        }
                    }.initDialog(repo.getDialog()));
        }
    }
