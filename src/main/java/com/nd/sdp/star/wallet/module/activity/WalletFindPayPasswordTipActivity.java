/*
 * Drives the screen for recovering the payment password. The user requests an SMS code, types it
 * together with their login password, and the pair is checked on the server before the
 * set-password confirmation screen opens. Views are bound and listeners attached in onCreate, and
 * the bound mobile number is fetched again on every resume. Two text watchers share one rule: the
 * next button is enabled only while both fields hold text. A successful SMS request starts a
 * one-second countdown on a single-thread scheduled executor, which is shut down when the count
 * reaches zero or the activity is destroyed.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.common.AmountFormatter;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.MobileBindService;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.bindmobile.BindMobileModuleImpl;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletFindPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetBindMobileSmsCodeRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetUserMobileResult;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.accountclient.UCManager;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Title: 找回支付密码页（短信验证码 + 登录密码校验）
 */
public class WalletFindPayPasswordTipActivity extends BaseActivity {

    private TextView telTipView = null; // 绑定的手机号码
    private Button nextStepButton = null; // 下一步按钮
    private Button getAuthCodeButton = null; // 获取验证码

    private ClearEditText authCodeEditText = null; // 验证码输入框
    private ClearEditText passwordEditText = null; // 登录密码输入框
    private ScheduledExecutorService countdownExecutor = null;  // 获取验证码文本框设置为不可使用的倒计时线程池
    /**
     * Reset to 60 on every code request and decremented once per tick, so the button label counts
     * from 60 down to 1.
     */
    private int countdownSeconds = 60; // 计时器倒计时秒数
    /**
     * Kept so a new request can cancel a countdown that is still running before it starts another.
     */
    private TimerTask countdownTask = null; // 全局的倒计时任务
    private MobileBindService mobileRepository = null;

    private WalletService paymentRepository = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_find_payment_password_tip);
        initViews();
        initListeners();
        // Created here so the executor exists before any click can reach startCountdown;
        // startCountdown replaces it whenever it has been shut down.
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();

        paymentRepository = new WalletServerInfImpl(this);
        paymentRepository.setEnabled(true);
        mobileRepository = new BindMobileModuleImpl(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        nextStepButton = (Button) findView(R.id.module_wallet_updatemobile_next_step);
        telTipView = (TextView) findView(R.id.module_wallet_find_password_tel_tip_telnum);
        nextStepButton.setEnabled(false); // 下一步按钮，默认设置为不可用

        getAuthCodeButton = (Button) findView(R.id.module_wallet_get_auth_code_btn); // 获取验证码按钮
        authCodeEditText = (ClearEditText) findView(R.id.module_wallet_register_yanzhengma_et);
        setTitleText(R.string.module_wallet_find_password);

        authCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                // Each watcher checks the other field, so the button tracks both. With code "1234"
                // and an empty password it stays disabled, and typing one password character
                // enables it.
                if (str.length() > 0 && !isPasswordEmpty()) {
                    nextStepButton.setEnabled(true);
                } else {
                    nextStepButton.setEnabled(false);
                }
            }
        });

        passwordEditText = (ClearEditText) findView(R.id.module_wallet_99upassword);
        passwordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                // Mirror of the code watcher, so the order in which the fields are filled does not
                // matter.
                if (str.length() > 0 && !isAuthCodeEmpty()) {
                    nextStepButton.setEnabled(true);
                } else {
                    nextStepButton.setEnabled(false);
                }

            }
        });
    }

    // 验证码是否为空
    private boolean isAuthCodeEmpty() {
        String auEt = authCodeEditText.getText().toString();
        if (TextUtils.isEmpty(auEt)) {
            return true;
        } else {
            return false;
        }
    }

    // 密码是否为空
    private boolean isPasswordEmpty() {
        String auEt = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(auEt)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        getAuthCodeButton.setOnClickListener(new View.OnClickListener() {

            /**
             * 发送验证码，倒计时
             */
            @Override
            public void onClick(View v) {
                // Resetting before the request means a repeated request restarts the label from 60
                // rather than continuing from the previous value.
                countdownSeconds = 60;
                // Disabled while the request is in flight to block duplicate sends; both callbacks
                // enable it again.
                getAuthCodeButton.setEnabled(false);
                // 发送验证码，成功后启动计数器
                mobileRepository.bindMobileSmsCode(new ModuleWalletGetBindMobileSmsCodeRequestBean(2), new WalletHttpCallback<Void>() {

                    @Override
                    public void onHttpSuccess(Void response) {
                        // The countdown starts only once the server accepts the request; on
                        // failure the button becomes usable again with no countdown.
                        startCountdown();
                        getAuthCodeButton.setEnabled(true);
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        BaseActivity.handleHttpError(e);
                        getAuthCodeButton.setEnabled(true);
                    }
                }.initDialog(mobileRepository.getDialog()));
            }

        });

        nextStepButton.setOnClickListener(new View.OnClickListener() {

            /**
             * 校验验证码与登录密码，通过后跳转到设置密码页面
             */
            @Override
            public void onClick(View v) {
                // Any exception raised while reading the fields, encoding the password or looking
                // up the current user is only printed, so no request is sent and the screen stays
                // as it is.
                try {
                    String authCode = authCodeEditText.getText().toString();
                    // Only the password is passed through AmountFormatter.encode; the code is sent
                    // exactly as typed.
                    String logInPassword = AmountFormatter.encode(passwordEditText.getText().toString());
                    long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
                    paymentRepository.checkFindPaymentPassword(new ModuleWalletFindPaymentPasswordCheckParam(String.valueOf(uid), authCode, logInPassword), new WalletHttpCallback<Void>() {
                        @Override
                        public void onHttpSuccess(Void response) {
                            // The screen advances only on success; on failure the shared error
                            // handler runs and the user stays here to retry.
                            Intent intent = new Intent(WalletFindPayPasswordTipActivity.this, WalletSetPasswordConfirmActivity.class);
                            intent.putExtra("page_type_key", "find_password");
                            startActivity(intent);
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            BaseActivity.handleHttpError(e);
                        }
                    }.initDialog(paymentRepository.getDialog()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initCommonListeners();
    }

    /**
     * 获取手机号码
     */
    private void loadMobile() {
        mobileRepository.queryUserMobile(new WalletHttpCallback<ModuleWalletGetUserMobileResult>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetUserMobileResult response) {
                // A null mobile leaves the previous text in place rather than clearing it.
                if (response.getMobile() != null) {
                    telTipView.setText(response.getMobile());
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                BaseActivity.handleHttpError(e);
            }
        }.initDialog(mobileRepository.getDialog()));
    }

    /**
     * 倒计时
     */
    private void startCountdown() {
        // A running countdown is cancelled and its executor shut down. A shut-down executor
        // rejects new tasks, which is why the next check builds a fresh one.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
            countdownExecutor.shutdown();
        }
        if (countdownExecutor.isShutdown()){
            countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // The executor thread must not touch views, so each tick is posted to the UI
                // thread; as a result, countdownSeconds is read and changed only there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getAuthCodeButton.setBackgroundResource(R.drawable.module_wallet_button_selector2);
                        // Trace: starting at 60, the first tick runs at zero delay, shows "(60)"
                        // and leaves 59. Ticks continue down to "(1)", and the 61st tick, about 60
                        // seconds after the start, sees 0, stops the countdown and restores the
                        // plain resend text.
                        if (countdownSeconds == 0) {
                            stopCountdown();
                            getAuthCodeButton.setEnabled(true);
                            getAuthCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
                            getAuthCodeButton.setText(getResources().getString(R.string.module_wallet_resend));
                        } else {
                            getAuthCodeButton.setEnabled(false);
                            // The post-decrement shows the current value and then lowers it for
                            // the next tick.
                            getAuthCodeButton.setText(getResources().getString(R.string.module_wallet_resend) + "(" + countdownSeconds-- + ")");
                            getAuthCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
                        }
                    }
                });
            }
        };
        // The first run is immediate, then one run every 1000 ms until the executor is shut down.
        countdownExecutor.scheduleAtFixedRate(countdownTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Shutting down the executor is what ends the ticks, because a scheduled executor drops
     * periodic tasks on shutdown by default; calling cancel on the TimerTask does not stop the
     * executor from running it. The executor is not replaced here, so the next startCountdown
     * creates a new one.
     */
    private void stopCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownExecutor.shutdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume, so returning to this screen refreshes the number shown.
        loadMobile();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so no UI update is posted to a destroyed activity.
        stopCountdown();
    }
}
