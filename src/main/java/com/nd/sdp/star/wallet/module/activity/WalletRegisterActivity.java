/*
 * Runs a screen that takes a phone number and a 6-digit SMS code, either to register or, when the
 * "reg_page_type_key" extra is "setting_update_telno", to change the bound mobile number. Typing
 * enables the buttons. The get-code click sends an SMS through UCManager on a worker thread and
 * then starts a one-second countdown on the button. The next-step click posts either checkSmsCode
 * (register) or verifySmsCode (update) to the UI thread. Worker threads report back through
 * RegisterActivityHandler's numeric message codes, and both worker paths synchronize on one shared
 * lock. The country code comes from the default region and can be replaced by the result of the
 * country picker.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletCheckSmsCodeParam;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.ref.WeakReference;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Screen that captures a phone number and SMS code, then hands off to a password page or finishes
 * after a number change.
 */
public class WalletRegisterActivity extends BaseActivity {

    private ClearEditText telephoneEditText = null;
    private ClearEditText authCodeEditText = null;
    private Button nextStepButton = null;
    private Button getAuthCodeButton = null;
    private WalletService smsService = null;
    private ScheduledExecutorService scheduler = null; // 执行周期任务的接口
    /**
     * Reset to 60 on each accepted get-code click. The countdown runnable reads and decrements it
     * only on the UI thread.
     */
    private int countdownSeconds = 60; // 倒计时剩余秒数
    private TimerTask countdownTask = null; // 执行一个周期任务的接口，倒计时实现就使用了此接口
    /**
     * Shared by the SMS-send thread and the submit thread, so a send and a submission never run
     * their bodies at the same time.
     */
    private Object lock = new Object();
    private Intent intent = null;
    /**
     * "setting_update_telno" selects the change-number path, and any other value selects
     * registration. initViews and the submit thread call equals on it directly, so the extra is
     * expected to be present.
     */
    private String pageType = null;
    /**
     * Created during field initialisation on the main thread, so the Handler binds to the main
     * looper and its handleMessage runs on the UI thread.
     */
    private RegisterActivityHandler handler = new RegisterActivityHandler(this);
    private LinearLayout protocolLayout = null;
    private TextView protocolText;

    private LinearLayout areaCodeLayout;
    private TextView areaCodeText;
    /**
     * Overwritten in initViews from the default region and again by the picker result. It is sent
     * with the SMS request and inside every code-check parameter.
     */
    private String countryCode = "+86"; // 默认手机号区号


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_register);

        // pageType must be read before initViews, because initViews chooses the title and the
        // protocol visibility from it.
        intent = this.getIntent();
        if (null != intent) {
            pageType = intent.getStringExtra("reg_page_type_key");
        }

        // Views are looked up before listeners are attached, since initListeners uses the buttons
        // and areaCodeLayout that initViews assigns.
        initViews();
        initListeners();
        // The service is only used from click paths, so creating it after the listeners are set is
        // enough.
        smsService = new WalletServerInfImpl(this);
        smsService.setEnabled(true);
        smsService.setEnabled(true);
        // 使用ScheduledExecutorService来启动周期性的倒计时任务
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    private void initViews() {

        telephoneEditText = (ClearEditText) findView(R.id.module_wallet_register_telephone_et);
        telephoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at exactly 11 characters; 10 or 12 characters disable
                // it again. The watcher reads getAuthCodeButton when the text changes, after
                // initViews has assigned it.
                if (s.toString().length() == 11) {
                    getAuthCodeButton.setEnabled(true);
                } else {
                    getAuthCodeButton.setEnabled(false);
                }
            }
        });
        authCodeEditText = (ClearEditText) findView(R.id.module_wallet_register_yanzhengma_et);
        authCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next step is enabled only when the code is exactly 6 characters long.
                if (s.toString().length() == 6) {
                    nextStepButton.setEnabled(true);
                } else {
                    nextStepButton.setEnabled(false);
                }
            }
        });
        nextStepButton = (Button) findView(R.id.module_wallet_register_next_step);
        // Both buttons start disabled until the watchers see valid lengths.
        nextStepButton.setEnabled(false);
        getAuthCodeButton = (Button) findView(R.id.module_wallet_get_auth_code_btn);
        getAuthCodeButton.setEnabled(false);

        protocolText = (TextView) findView(R.id.module_wallet_register_protocol_tv);
        // 协议文字加下划线
        protocolText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user-protocol page through AppFactory, using the URL built from the
                // configured protocol base.
                AppFactory.instance().goPage(WalletRegisterActivity.this, buildProtocolUrl());
            }
        });

        // 设置TitleBar控件
        initTitleBar(R.string.module_wallet_register);
        protocolLayout = (LinearLayout) findView(R.id.module_wallet_register_protocol_linearlayout);


        // The change-number flow hides the protocol row and uses its own title. Every other page
        // type shows the registration title and the protocol row.
        if (pageType.equals("setting_update_telno")) {
            titleBar.setTitle(getResources().getString(R.string.module_wallet_update_bind_mobile));
            protocolLayout.setVisibility(View.GONE);
        } else {
            titleBar.setTitle(getResources().getString(R.string.module_wallet_register));
            protocolLayout.setVisibility(View.VISIBLE);
        }


        /** 默认区号的初始化 */
        areaCodeLayout = (LinearLayout) findViewById(R.id.ll_wallet_set_area_code);
        areaCodeText = (TextView) findViewById(R.id.tv_wallet_set_area_code);
        String defaultArea = WalletRegionCodeUtil.getDefaultCoutryName(this);
        // The default value has the form name#code. For example, "X#+86" sets countryCode to "+86"
        // and the label to "X(+86)". A value without '#' has no index 1.
        countryCode = defaultArea.split("#")[1];
        areaCodeText.setText(defaultArea.split("#")[0] + "(" + countryCode + ")");
    }

    private String buildProtocolUrl() {
        String url;
        // 当前手机系统语言
        String language = getResources().getConfiguration().locale.getLanguage();
        // Appends the fixed protocol path and query to the protocol base URL held by
        // GlobalVariables.
        url = (GlobalVariables.getInstance(this).getmProtocolUrl() + "/walletprotocol/?protocolCode=UserProtocol");
        return url;
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {

        // 如果已经在倒计时了，那么重新开始
        if (countdownTask != null) {
            // A running countdown is restarted by discarding its task and shutting down the
            // scheduler. The executor only sees the TimerTask as a Runnable, so the shutdown is
            // what stops the repeats.
            countdownTask.cancel();
            countdownTask = null;
            scheduler.shutdown();
        }
        // A shut-down executor rejects new work, so a fresh single-thread scheduler replaces it
        // before scheduling.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks fire on the scheduler thread, so all button and counter work is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getAuthCodeButton.setBackgroundResource(R.drawable.module_wallet_button_selector2);
                        // Trace from 60: the first tick shows "(60)" and leaves 59, and so on
                        // until the tick showing "(1)" leaves 0. The next tick stops the countdown
                        // and re-enables the button as plain resend.
                        if (countdownSeconds == 0) {
                            stopCountdown();
                            getAuthCodeButton.setEnabled(true);
                            getAuthCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
                            getAuthCodeButton.setText(getResources().getString(R.string.module_wallet_resend));
                        } else {
                            getAuthCodeButton.setEnabled(false);
                            // The post-decrement shows the current value, then lowers it for the
                            // next tick.
                            getAuthCodeButton.setText(getResources().getString(R.string.module_wallet_resend) + "(" + countdownSeconds-- + ")");
                            getAuthCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
                        }
                    }
                });
            }
        };
        // With zero initial delay the first label appears at once, and later ticks follow every
        // 1000 ms.
        scheduler.scheduleAtFixedRate(countdownTask, 0, 1000, TimeUnit.MILLISECONDS);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 结束倒计时
     */
    private void stopCountdown() {
        // Acts only once a countdown has been created. Shutting the scheduler down cancels its
        // periodic task, and a repeated shutdown has no further effect.
        if (countdownTask != null) {
            countdownTask.cancel();
            scheduler.shutdown();
        }
    }

    private void initListeners() {
        getAuthCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击获取验证码按钮后置状态
                getAuthCodeButton.setEnabled(false);
                // Each rejected input shows a toast and re-enables the button that was just
                // disabled. Accepted input goes to the worker thread.
                final String telNo = telephoneEditText.getText().toString();
                if (telNo == null || "".equals(telNo)) {
                    // 提示: 请输入手机号
                    ToastUtil.show(R.string.module_wallet_please_input_tel_no);
                    // 获取验证码按钮可用
                    getAuthCodeButton.setEnabled(true);
                } else if (telNo.length() != 11) {
                    // 提示: 您输入的不是有效的手机号
                    ToastUtil.show(R.string.module_wallet_please_input_valid_tel_no);
                    // 获取验证码按钮可用
                    getAuthCodeButton.setEnabled(true);
                } else {
                    // Resetting before the send means a second request always counts down from the
                    // full 60 seconds.
                    countdownSeconds = 60;

                    // The UCManager send runs off the UI thread, and the shared lock keeps it from
                    // overlapping a submission.
                    new Thread() {
                        public void run() {
                            synchronized (lock) {
                                try {
                                    // Message 1 disables the get-code button while the request is
                                    // in flight.
                                    handler.obtainMessage(1).sendToTarget(); // 设置获取验证码button为不可以获取
                                    // Requests a code of type UPDATEMOBILE for this number, scoped
                                    // by the login organisation name and the selected country
                                    // code.
                                    UCManager.getInstance().sendSMSCodeToUser(telNo, GlobalVariables.getInstance(WalletRegisterActivity.this).getmLoginOrgName(), SMSOpType.UPDATEMOBILE, countryCode);
                                    // Message 0 without a String re-enables the button without a
                                    // toast. The countdown's first tick, posted after it, disables
                                    // the button again.
                                    handler.obtainMessage(0).sendToTarget();
                                    startCountdown();
                                } catch (AccountException e) {
                                    if (e == null) {
                                        Log.d("UCManagerTXB", "AccountException e为null");
                                    } else {
                                        Log.d("UCManagerTXB", e.toString());
                                        // The account error text is toasted through message 0,
                                        // which also re-enables the get-code button.
                                        handler.obtainMessage(0, e.getErrorMessage()).sendToTarget();
                                        Log.d("UCManagerTXB", "show了没show出来");
                                    }
                                    handler.obtainMessage(0).sendToTarget();
                                }
                            }
                        }
                    }.start();
                }
            }
        });

        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletRegisterActivity.this, WalletSetPasswordConfirmActivity.class);

                final String telNo = telephoneEditText.getText().toString();
                final String authCode = authCodeEditText.getText().toString();
                // Disabling first blocks double submission. Checks run in order (empty number,
                // number length, empty code, code length), and the first failure toasts and
                // re-enables.
                nextStepButton.setEnabled(false);// 下一步提交设置为不可用
                if (telNo == null || "".equals(telNo)) {
                    // 提示: 请输入手机号码
                    ToastUtil.show(R.string.module_wallet_please_input_tel_no);
                    // 下一步按钮可用
                    nextStepButton.setEnabled(true);
                } else if (telNo.length() != 11) {
                    // 提示: 请输入有效的手机号码
                    ToastUtil.show(R.string.module_wallet_please_input_valid_tel_no);
                    // 下一步按钮可用
                    nextStepButton.setEnabled(true);
                } else if (authCode == null || "".equals(authCode)) {
                    // 请输入验证码
                    ToastUtil.show(R.string.module_wallet_please_input_check_code);
                    // 下一步按钮可用
                    nextStepButton.setEnabled(true);
                } else if (authCode.length() != 6) {
                    // 您输入的不是有效的验证码
                    ToastUtil.show(R.string.module_wallet_please_input_valid_check_code);
                    // 下一步按钮可用
                    nextStepButton.setEnabled(true);
                } else {
                    new Thread() {
                        public void run() {
                            synchronized (lock) {
                                // Message 3 keeps next-step disabled until a failure sends message
                                // 2.
                                handler.obtainMessage(3).sendToTarget();
                                // Same page-type split as the title: change-number verifies the
                                // code, and anything else checks it for registration.
                                if (pageType.equals("setting_update_telno")) {
                                    updateMobileWithSmsCode(telNo, authCode);
                                } else {
                                    registerWithSmsCode(telNo, authCode);

                                }

                            }
                        }
                    }.start();
                }
            }
        });


        initTitleBarActions();


        areaCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(WalletRegisterActivity.this, WalletSelectCountryActivity.class);
                // Request code 121 is the one onActivityResult matches to read the chosen area.
                startActivityForResult(intent, 121);
            }
        });
    }

    /**
     * Called from the submit worker, it hops to the UI thread to build the callback and start
     * checkSmsCode with the service's dialog. On success it opens password setup with
     * page_type_key "first_set_password" and leaves this screen open. On failure it re-enables
     * both buttons.
     */
    private void registerWithSmsCode(final String mobile, final String smsCode) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                WalletHttpCallback callback = new WalletHttpCallback<Void>() {

                    @Override
                    public void onHttpSuccess(Void aVoid) {
                        openPasswordSetting(aVoid);
                    }


                    private void openPasswordSetting(Void result) {
                        Intent intent = new Intent(WalletRegisterActivity.this, WalletSetPasswordConfirmActivity.class);
                        intent.putExtra("page_type_key", "first_set_password");
                        WalletRegisterActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onHttpFail(Exception ex) {
                        String err = null;
                        // The cause's message is preferred. For a wrapper exception whose cause
                        // carries the server text, that text is what the toast shows.
                        if (ex.getCause() != null) {
                            err = ex.getCause().getMessage();
                        } else {
                            err = ex.getMessage();
                        }
                        handler.obtainMessage(0, err).sendToTarget();
                        // Message 0 has already re-enabled get-code and shown the error; message 2
                        // re-enables next step so the user can retry.
                        handler.obtainMessage(2).sendToTarget();
                    }
                };
                callback.initDialog(smsService.getDialog());
                // 验证码的有效性验证
                smsService.checkSmsCode(new ModuleWalletCheckSmsCodeParam(mobile, smsCode, countryCode), callback);
            }

        });
    }

    /**
     * Mirrors registerWithSmsCode but calls verifySmsCode. On success it toasts and closes this
     * screen instead of opening another page.
     */
    private void updateMobileWithSmsCode(final String mobile, final String smsCode) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                WalletHttpCallback callback = new WalletHttpCallback<Void>() {

                    @Override
                    public void onHttpSuccess(Void v) {

                        finishAfterUpdate(v);
                    }

                    private void finishAfterUpdate(Void result) {
                        // The success toast goes through message 0, so it also re-enables the
                        // get-code button just before the screen closes.
                        handler.obtainMessage(0, getResources().getString(R.string.module_wallet_telno_update_success)).sendToTarget();
                        // Closes every tracked instance of this screen through AppManager, then
                        // finishes this one directly.
                        AppManager.getInstance().finishActivity(WalletRegisterActivity.class);
                        WalletRegisterActivity.this.finish();
                    }

                    @Override
                    public void onHttpFail(Exception ex) {

                        String err = null;
                        if (ex.getCause() != null) {
                            err = ex.getCause().getMessage();
                        } else {
                            err = ex.getMessage();
                        }
                        handler.obtainMessage(0, err).sendToTarget();
                        handler.obtainMessage(2).sendToTarget();
                    }
                };
                callback.initDialog(smsService.getDialog());
                // 验证码的有效性验证
                smsService.verifySmsCode(new ModuleWalletCheckSmsCodeParam(mobile, smsCode, countryCode), callback);
            }
        });
    }

    /**
     * 设置获取验证码按钮是否可以使用
     *
     * @param isEnable 是否可用
     */
    private void setAuthCodeButtonEnabled(boolean isEnable) {
        getAuthCodeButton.setEnabled(isEnable);
    }

    /**
     * 设置下一步按钮是否可以使用
     *
     * @param isEnable 是否可用
     */
    private void setNextStepButtonEnabled(boolean isEnable) {
        nextStepButton.setEnabled(isEnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its scheduler thread ends with the activity.
        stopCountdown();
    }

    /**
     * Maps message codes to UI actions: 0 toasts an optional String and enables get-code, 1
     * disables get-code, 2 and 3 enable and disable next step, and 4 and 5 start and stop the
     * countdown.
     */
    private class RegisterActivityHandler extends Handler {

        private WalletRegisterActivity activity = null;

        public RegisterActivityHandler(WalletRegisterActivity a) {
            WeakReference<WalletRegisterActivity> mActivity = new WeakReference<WalletRegisterActivity>(a);
            activity = mActivity.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.obj instanceof String) {
                        ToastUtil.show((String) msg.obj);
                    }
                    activity.setAuthCodeButtonEnabled(true);
                    break;
                case 1:
                    activity.setAuthCodeButtonEnabled(false);
                    break;
                case 2:
                    activity.setNextStepButtonEnabled(true);
                    break;
                case 3:
                    activity.setNextStepButtonEnabled(false);
                    break;
                case 4:
                    startCountdown();
                    break;
                case 5:
                    stopCountdown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理区号选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 121 changes the area. Its area_name and area_code
        // extras rebuild the label in the same name(code) form that initViews uses.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 121:
                        String area = data.getStringExtra("area_name");

                        countryCode = data.getStringExtra("area_code");
                        areaCodeText.setText(area + "(" + countryCode + ")");
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }
}
