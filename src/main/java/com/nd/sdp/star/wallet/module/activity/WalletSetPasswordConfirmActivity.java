/*
 * Collects a payment password through a PasswordInputManager panel and, depending on the page type
 * in the launching Intent, either creates a new password by typing it twice, changes it (old, new,
 * new again), checks it before a phone-number change, withdrawal or exempt-payment toggle, or uses
 * it to pay an order. submitPassword encodes each entry together with the current user's uid, then
 * routes it by page type. Each server request here first fetches a dynamic key from WalletService
 * and signs the request with it. The multi-step flows keep their progress in the
 * firstInputPassword and pendingPassword fields, which both submitPassword and handleBackAction
 * read to decide the current step. On consume pages, payment outcomes go back to the caller as
 * payment events through PayAckManager or AppFactory.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.nd.sdp.android.password.IPasswordInputResultCallBack;
import com.nd.sdp.android.password.PasswordInputManager;
import com.nd.sdp.android.password.widget.PasswordInputResult;
import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.util.dialogs.DialogUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.common.AmountFormatter;
import com.nd.sdp.star.wallet.common.PasswordEncoder;
import com.nd.sdp.star.wallet.base.BaseTransparentActivity;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletSetttingPasswordBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.security.MD5;

//设置支付密码的时候核对并处理: 首次设置支付密码，修改支付密码，设置免密支付
public class WalletSetPasswordConfirmActivity extends BaseTransparentActivity {

    //模块调用服务接口
    private WalletService walletService = null;

    //用于页面调起传递参数使用
    private Intent pageIntent = null;

    //用于保存设置密码过程中的数据
    private String firstInputPassword = null;
    /**
     * Holds the first entry of a new password until it is typed again to confirm it; null means
     * the flow is still at its first new-password entry. In change_password it works together with
     * firstInputPassword, which holds the verified old password.
     */
    private String pendingPassword = null;
    /**
     * Only read in the change_password step checks, each of which requires it to be null, and
     * cleared in onDestroy.
     */
    private String savedPassword = null;
    /**
     * Read from the "page_type_key" extra; the code compares it with first_set_password,
     * change_tel_no, consume, exempt_password, withdraw, find_password and change_password.
     */
    private String pageType = null; //用于标记页面的类型
    /**
     * Created in initPasswordView; every later method that clears, retitles or closes the panel
     * needs it to exist.
     */
    private PasswordInputManager passwordInputManager;
    private RelativeLayout rootView = null;
    /**
     * Read from the Intent only on consume pages, otherwise it stays empty; it is sent in every
     * payment event payload.
     */
    private String sourceComponentId = ""; //来源组件ID

    //订单id
    private String orderId = "";

    /**
     * Routes panel events: the back key and the top-left button both go to handleBackAction, a
     * finished entry goes to submitPassword, and a null result or any other code is ignored.
     */
    private IPasswordInputResultCallBack passwordInputCallback = new IPasswordInputResultCallBack() {
        @Override
        public void onInputResult(PasswordInputResult inputResult) {
            if(inputResult != null) {
                switch (inputResult.getInputResultCode()){
                    case CLICK_KEY_BACK:
                    case CLICK_TOP_LEFT_BTN:
                        handleBackAction();
                        break;
                    case INPUT_FINISH:
                        String inputPasswordText = inputResult.getPassword();
                        //输入密码完成后开始提交密码
                        submitPassword(inputPasswordText);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Exceptions thrown during setup are caught and only printed.
        try {
            // Set before super.onCreate so the password window is marked secure from the start,
            // which keeps it out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            super.onCreate(savedInstanceState);
            //设置页面样式
            setContentView(R.layout.module_wallet_set_confirm_password);

            // The service is bound to this activity and enabled before any callback could need it.
            walletService = new WalletServerInfImpl(this);
            walletService.setEnabled(true);

            pageIntent = getIntent();
            if(pageIntent != null) {
                pageType = pageIntent.getStringExtra("page_type_key");
                orderId = pageIntent.getStringExtra("order_id");
                // The source component id is only needed for the payment events that consume pages
                // send.
                if(pageType.equals("consume")) {
                    sourceComponentId = pageIntent.getStringExtra("order_source_component_id");
                }
            }

            // Must run before bindRootClickListener, because that method uses the rootView
            // assigned here.
            initPasswordView();
            bindRootClickListener();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Slides the panel in from the bottom; finish() plays the matching slide-out.
        overridePendingTransition(R.anim.module_wallet_push_bottom_in, 0);
    }


    /**
     * Finds the root view, creates the input panel with passwordInputCallback, shows it, then sets
     * the first prompt title.
     */
    private void initPasswordView() {
        rootView = (RelativeLayout) findView(R.id.module_wallet_setconfirm_pass_root_view);
        passwordInputManager = new PasswordInputManager(WalletSetPasswordConfirmActivity.this, false, passwordInputCallback);
        passwordInputManager.show();
        updateTitleByPageType();
    }

    /**
     * Picks the first prompt: set-new for first_set_password, enter-new for find_password,
     * enter-old for change_password, and the plain enter-password title for the verify and pay
     * types. Each known type also gets the half-transparent background; any other type is left
     * unchanged here.
     */
    private void updateTitleByPageType(){

        if(pageType.equals("first_set_password")) {
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_set_pay_password));
            rootView.setBackgroundColor(getResources().getColor(R.color.module_wallet_half_transparent));
        }
        if(pageType.equals("change_tel_no") ||
                pageType.equals("consume") ||
                pageType.equals("exempt_password") ||
                pageType.equals("withdraw")) {
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_input_payment_password));
            rootView.setBackgroundColor(getResources().getColor(R.color.module_wallet_half_transparent));
        }

        if(pageType.equals("find_password")) {
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
            rootView.setBackgroundColor(getResources().getColor(R.color.module_wallet_half_transparent));
        }

        if(pageType.equals("change_password")) {
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_the_old_payment_password));
            rootView.setBackgroundColor(getResources().getColor(R.color.module_wallet_half_transparent));
        }
    }

    /**
     * Tapping the dimmed area around the panel closes the page; on consume pages a cancel event is
     * sent first so the payer still receives a result.
     */
    private void bindRootClickListener() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pageType.equals("consume")) {
                    notifyPayCancel();
                }
                closeAndFinish();
            }
        });
    }

    /**
     * Steps back one stage inside a multi-step flow instead of closing. For example, in
     * first_set_password with a pending first entry, back clears it and shows the set-new title
     * and close icon again; with no pending entry it leaves the setup flow entirely.
     */
    private void handleBackAction() {
        //首次设置密码
        if (pageType.equals("first_set_password")) {
            if (pendingPassword == null) {
                // Finishes every activity except WalletMainActivity, returning the user to the
                // wallet main page.
                AppManager.getInstance().finishExcept(WalletMainActivity.class);
            } else {
                pendingPassword = null;
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                passwordInputManager.clearPassword();
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_set_pay_password));
            }
        }

        //更新手机号码
        if (pageType.equals("change_tel_no")) {
            closeAndFinish();
        }

        //修改支付密码
        if (pageType.equals("change_password")) {
            // At the old-password step and at the new-password step, back closes the page; only at
            // the confirm step (both fields set) does it return to entering the new password while
            // keeping the verified old one.
            if (firstInputPassword == null && pendingPassword == null && savedPassword == null) {
                closeAndFinish();
            }

            if (firstInputPassword != null && pendingPassword == null && savedPassword == null) {
                closeAndFinish();
            }

            if (firstInputPassword != null && pendingPassword != null && savedPassword == null) {
                pendingPassword = null;
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                passwordInputManager.clearPassword();
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
            }
        }

        //重新找回密码
        if (pageType.equals("find_password")) {
            // Unlike change_password, find_password has no old-password step, so the first entry
            // is the new password and back from the confirm step returns to that entry.
            if (pendingPassword == null) {
                closeAndFinish();
            } else {
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                passwordInputManager.clearPassword();
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
                pendingPassword = null;
            }
        }

        //支付密码校验
        if (pageType.equals("consume")) {
            // The cancel event must go out before closing, or the caller waiting on the order gets
            // no result.
            notifyPayCancel();
            closeAndFinish();
        }

        if (pageType.equals("exempt_password") || pageType.equals("withdraw")) {
            closeAndFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is always consumed here and handled by handleBackAction, so
        // multi-step flows step back instead of the activity closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void submitPassword(String psw) {
        // The stored and sent value is the encoding of the uid followed by the typed digits; for
        // uid 1001 and input 123456 it is PasswordEncoder.encode("1001123456"). All branches below
        // compare and send this encoded value, never the raw input.
        final long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        final String currPsw = PasswordEncoder.encode(uid + psw);

        // Without a page type there is nothing to do with the entry, so the page closes.
        if(pageType == null || "".equals(pageType)) {
            closeAndFinish();
            return;
        }

        //判断当前页面的类型，作出相应的处理
        if(pageType.equals("first_set_password")) {
            // Handled locally until both entries match; only then is the server called.
            confirmNewPassword(currPsw);
        }else if(pageType.equals("change_tel_no")) {
            //更新手机号前先校验支付密码
            verifyPassword(currPsw, new PasswordVerifyCallback() {
                @Override
                public void onVerified(boolean isCorrect) {
                    // true is delivered only when the server accepts the password. false arrives
                    // after a failed request or an exception, which is reported as a verification
                    // failure and the panel is cleared for another try.
                    if(isCorrect) {
                        Intent intent = new Intent(WalletSetPasswordConfirmActivity.this, WalletRegisterActivity.class);
                        intent.putExtra("reg_page_type_key", "setting_update_telno");
                        startActivity(intent);
                        closeAndFinish();
                    }else {
                        ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                        passwordInputManager.clearPassword();
                    }
                }
            });
        }else if(pageType.equals("withdraw")) {
            // The password is checked first, then the withdrawal is requested with the same
            // encoded value.
            verifyAndWithdraw(currPsw);
        }else if(pageType.equals("find_password")) {
            handleFindPassword(currPsw);
        }else if(pageType.equals("change_password")){
            handleChangePassword(currPsw);
        }else if(pageType.equals("consume")) {
            // Payment checks the password on the server as part of the pay request, with no
            // separate verification call.
            payOrder(currPsw);
        }else if(pageType.equals("exempt_password")){
            verifyPassword(currPsw, new PasswordVerifyCallback() {
                @Override
                public void onVerified(boolean isCorrect) {
                    if(isCorrect) {
                        // The desired exempt status, the currency id and the channel code come
                        // from the launching Intent; the verified password is reused to sign the
                        // update.
                        String pennyStatus = pageIntent.getStringExtra("penny_status");
                        String pennyCurrId = pageIntent.getStringExtra("penny_curr_id");
                        String code = pageIntent.getStringExtra("wallet_exempt_payment_channel_code");
                        updateExemptPassword(pennyStatus, currPsw, pennyCurrId, code);
                    }else {
                        ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                        passwordInputManager.clearPassword();
                    }
                }
            });
        }
    }

    /**
     * The withdrawal is only requested after the server accepts the password; a rejected entry
     * keeps the panel open with the input cleared.
     */
    private void verifyAndWithdraw(final String password) {
        verifyPassword(password, new PasswordVerifyCallback() {
            @Override
            public void onVerified(boolean isCorrect) {
                if(isCorrect) {
                    requestWithdraw(password);
                }else {
                    ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                    passwordInputManager.clearPassword();
                }
            }
        });
    }

    //请求后端接口执行提现
    private void requestWithdraw(final String password) {
        // The parameter object is filled in only after the dynamic key arrives. withdraw_amount
        // and withdraw_fee must be numeric strings, because Double.parseDouble rejects anything
        // else.
        final WithdrawParam param = new WithdrawParam();
        walletService.getDynamicKey(new WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo result) {
                String dynaimicKey = result.getKey();
                param.setCash_amount(Double.parseDouble(pageIntent.getStringExtra("withdraw_amount")));
                param.setWithdraw_to(pageIntent.getStringExtra("withdraw_account"));
                param.setValidate_name(pageIntent.getStringExtra("withdraw_name"));
                param.setPick_all(pageIntent.getBooleanExtra("pick_all", false));
                param.setPassword(password);
                param.setClient_ip(NetworkUtil.getLocalIpAddress(WalletSetPasswordConfirmActivity.this));
                param.setWithdraw_fee(Double.parseDouble(pageIntent.getStringExtra("withdraw_fee")));
                // The uid for signing is taken from GlobalVariables here, while other requests
                // read it from UCManager.
                String uid = String.valueOf(GlobalVariables.getInstance(WalletSetPasswordConfirmActivity.this).getmUserid());
                // The sign is set last, after every other field, from the uid, the withdraw_type
                // extra and the fresh dynamic key.
                param.setSign(param.getSign(uid, pageIntent.getStringExtra("withdraw_type"), dynaimicKey));
                // The CHANNEL_EMONEY type uses withdrawEmoney and any other type uses withdraw;
                // both branches open the result page on success and show the error and close on
                // failure.
                if("CHANNEL_EMONEY".equals(pageIntent.getStringExtra("withdraw_type"))) {
                    walletService.withdrawEmoney(pageIntent.getStringExtra("withdraw_type"), param, new WalletHttpCallback<Void>() {
                        @Override
                        public void onHttpSuccess(Void result) {
                            Intent intent = new Intent(WalletSetPasswordConfirmActivity.this, WalletWithDrawResultActivity.class);
                            startActivity(intent);
                            closeAndFinish();
                        }

                        @Override
                        public void onHttpFail(Exception ex) {
                            showHttpError(ex);
                            closeAndFinish();
                        }

                    }.initDialog(walletService.getDialog()));
                }else {
                    walletService.withdraw(pageIntent.getStringExtra("withdraw_type"), param, new WalletHttpCallback<Void>() {
                        @Override
                        public void onHttpSuccess(Void result) {
                            Intent intent = new Intent(WalletSetPasswordConfirmActivity.this, WalletWithDrawResultActivity.class);
                            startActivity(intent);
                            closeAndFinish();
                        }

                        @Override
                        public void onHttpFail(Exception ex) {
                            showHttpError(ex);
                            closeAndFinish();
                        }

                    }.initDialog(walletService.getDialog()));
                }
            }

            @Override
            public void onHttpFail(Exception ex) {
                // If the dynamic key cannot be fetched, the error is shown and the page closes
                // without a withdrawal.
                showHttpError(ex);
                closeAndFinish();
            }
        }.initDialog(walletService.getDialog()));
    }

    private void payOrder(final String password) {
        // The uid, order id and encoded password are set before the key request; the sign is added
        // once the key arrives, after those fields.
        final PayOrderParam payOrderParam = new PayOrderParam();
        payOrderParam.setUid(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
        payOrderParam.setOrder_id(orderId);
        final String paymentAmount = pageIntent.getStringExtra("payment_amount");
        payOrderParam.setPassword(password);
        walletService.getDynamicKey(new WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {

            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo result) {
                String dynamicKey = result.getKey();
                String sign = payOrderParam.getMd5str(dynamicKey);
                payOrderParam.setSign(sign);
                walletService.payOrder(payOrderParam, new WalletHttpCallback<PayOrderResultInfo>() {
                    @Override
                    public void onHttpSuccess(PayOrderResultInfo result) {
                        //添加输入错误希望进行的处理逻辑
                        if(result.isLock()) {
                            String tiptext = AmountFormatter.formatRemainTime(WalletSetPasswordConfirmActivity.this,result.getRemain_time());
                            String lockTip = String.format(getResources().getString(R.string.module_wallet_billno_had_locked), tiptext);
                            showLockTipWithResetDialog(lockTip);
                        }else if(result.isResult()) { //支付成功，那做相应的处理
                            notifyPaySuccess();
                            // When the order asks for it, the exempt-payment opening page is
                            // started after a successful payment.
                            boolean toOpen = pageIntent.getBooleanExtra("order_to_open", false);
                            if(toOpen) {
                                Intent intent = new Intent(WalletSetPasswordConfirmActivity.this,
                                        WalletOpenExemptActivity.class);
                                startActivity(intent);
                            }
                            // With an empty payment_amount, notifyPaySuccess has only sent events,
                            // so this page is finished here; otherwise notifyPaySuccess already
                            // opened the success page and finished it.
                            if(TextUtils.isEmpty(paymentAmount)) {
                                AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
                            }
                        }else if(!result.isPass()){
                            //减少错误次数做相应的处理
                            if(result.getLeft_times() == 0) {
                                // No attempts left is treated like a lock and shows the same
                                // dialog.
                                String tiptext = AmountFormatter.formatRemainTime(WalletSetPasswordConfirmActivity.this,result.getRemain_time());
                                String lockTip = String.format(getResources().getString(R.string.module_wallet_billno_had_locked), tiptext);
                                showLockTipWithResetDialog(lockTip);
                            }else {
                                // Shows the remaining attempt count; for example left_times 2
                                // fills "2" into the error message, and the panel is cleared for
                                // another try.
                                String tip = String.format(getResources().getString(R.string.module_wallet_billno_pay_password_error_tip), String.valueOf(result.getLeft_times()));
                                ToastUtil.show(tip);
                                passwordInputManager.clearPassword();
                            }
                        }else {
                            // Any other response, neither locked, successful nor a wrong password,
                            // is reported as a failed payment and the page closes.
                            notifyPayFail();
                            AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
                        }
                    }

                    @Override
                    public void onHttpFail(Exception ex) {
                        // Uses the application context to show the error.
                        showHttpErrorFor(getApplicationContext(), ex);
                        notifyPayFail();
                        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
                    }

                }.initDialog(walletService.getDialog()));
            }
            @Override
            public void onHttpFail(Exception ex) {
                // A failed key request also ends the payment as failed, so the caller always gets
                // a result.
                showHttpError(ex);
                notifyPayFail();
                AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
            }
        }.initDialog(walletService.getDialog()));
    }

    /**
     * Builds a failure payload with code PAYMENT/PAY_FAIL. Orders registered with PayAckManager
     * receive it through their ack handler, other orders through an AppFactory event, and the
     * close-order-page event is fired in both cases.
     */
    private void notifyPayFail() {
        MapScriptable<String, String> payResult = new MapScriptable<>();
        payResult.put("result", false);
        payResult.put("code", "PAYMENT/PAY_FAIL");
        payResult.put("name", getResources().getString(R.string.module_wallet_pay_fail));
        payResult.put("source_component_id", sourceComponentId);
        payResult.put("order_id", orderId);
        //判断是否需要按照新的流程来处理订单信息
        if(PayAckManager.getInstance().isOrderUseAck(orderId)) {
            PayAckManager.getInstance().getPaySideAck(orderId).doPayResultWithoutAck("payment_event_pay_result", payResult);
        }else {
            AppFactory.instance().triggerEvent(this, "payment_event_pay_result", payResult);
        }
            AppFactory.instance().triggerEvent(this, "event_payment_close_paymentorder_page_from_emoney", payResult);
    }

    /**
     * The payment_amount extra picks the mode: when it is empty, success is reported through
     * events just as notifyPayFail does; when it is present, the amount, source component and
     * order id are handed to WalletPaySuccessPage, no event is sent here, and this page finishes.
     */
    private void notifyPaySuccess() {
        String paymentAmount = pageIntent.getStringExtra("payment_amount");
        if(TextUtils.isEmpty(paymentAmount)) {
            MapScriptable<String, String> payResult = new MapScriptable<>();
            payResult.put("result", true);
            payResult.put("code", "PAYMENT/PAY_SUCCESS");
            payResult.put("name", getResources().getString(R.string.module_wallet_pay_success));
            payResult.put("source_component_id", sourceComponentId);
            payResult.put("order_id", orderId);
            //判断是否需要按照新的流程来处理订单信息
            if(PayAckManager.getInstance().isOrderUseAck(orderId)) {
                PayAckManager.getInstance().getPaySideAck(orderId).doPayResultWithoutAck("payment_event_pay_result", payResult);
            }else {
                AppFactory.instance().triggerEvent(this, "payment_event_pay_result", payResult);
            }
            AppFactory.instance().triggerEvent(this, "event_payment_close_paymentorder_page_from_emoney", payResult);
        }else {
            Intent intent = new Intent(WalletSetPasswordConfirmActivity.this, WalletPaySuccessPage.class);
            intent.putExtra("payment_amount", paymentAmount);
            intent.putExtra("source_component_id", sourceComponentId);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
            AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
        }
    }

    /**
     * Same delivery as notifyPayFail with code PAYMENT/PAY_CANCEL, but it does not fire the
     * close-order-page event.
     */
    private void notifyPayCancel() {
        MapScriptable<String, String> payResult = new MapScriptable<>();
        payResult.put("result", false);
        payResult.put("code", "PAYMENT/PAY_CANCEL");
        payResult.put("name", getResources().getString(R.string.module_wallet_pay_cancel));
        payResult.put("source_component_id", sourceComponentId);
        payResult.put("order_id", orderId);
        //判断是否需要按照新的流程来处理订单信息
        if(PayAckManager.getInstance().isOrderUseAck(orderId)) {
            PayAckManager.getInstance().getPaySideAck(orderId).doPayResultWithoutAck("payment_event_pay_result", payResult);
        }else {
            AppFactory.instance().triggerEvent(this, "payment_event_pay_result", payResult);
        }
    }


    /**
     * Lock dialog for the payment flow: both buttons report a failed payment and close this page,
     * and the positive button also opens WalletFindPayPasswordTipActivity.
     */
    private void showLockTipWithResetDialog(String errorTip) {

        DialogUtils dialogUtil = new DialogUtils(this, DialogUtils.DialogEnum.MATERIAL);
        dialogUtil.title(R.string.module_wallet_tip)
                .content(errorTip)
                .negativeText(R.string.module_wallet_remind_later)
                .negativeColorRes(R.color.wallet_module_main_bg)
                .positiveText(R.string.module_wallet_find_password)
                .positiveColorRes(R.color.wallet_module_main_bg)
                .onNegative(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                        notifyPayFail();
                        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
                    }
                })
                .onPositive(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                        notifyPayFail();
                        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
                        Intent intent = new Intent(WalletSetPasswordConfirmActivity.this, WalletFindPayPasswordTipActivity.class);
                        startActivity(intent);
                    }
                })
                .show();

        // Back and Home are swallowed and outside touches are disabled, so the dialog can only be
        // left through a button, which always sends the payment result.
        dialogUtil.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                } else {
                    return false; //default implementation ignore the event
                }
            }
        });
        dialogUtil.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Same dialog for the verification flows; it closes the page but sends no payment event.
     */
    private void showLockTipDialog(String errorTip) {
        DialogUtils dialogUtil = new DialogUtils(this, DialogUtils.DialogEnum.MATERIAL);
        dialogUtil.title(R.string.module_wallet_tip)
                .content(errorTip)
                .negativeText(R.string.module_wallet_remind_later)
                .negativeColorRes(R.color.wallet_module_main_bg)
                .positiveText(R.string.module_wallet_find_password)
                .positiveColorRes(R.color.wallet_module_main_bg)
                .onNegative(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
                    }
                })
                .onPositive(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
                        Intent intent = new Intent(WalletSetPasswordConfirmActivity.this,
                                WalletFindPayPasswordTipActivity.class);
                        startActivity(intent);
                    }
                })
                .show();

        dialogUtil.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                } else {
                    return false; //default implementation ignore the event
                }
            }
        });
        dialogUtil.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Two-step entry: the first entry is stored and the panel asks again with a back icon; a
     * matching second entry is sent to the server, while a mismatch shows a toast and restarts
     * from the first entry. pendingPassword stays set while the request is in flight.
     */
    private void confirmNewPassword(String password) {
       //第一步输入数字密码
        if (pendingPassword == null) {
            pendingPassword = password;
            passwordInputManager.clearPassword();
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_set_pay_password_again));
            passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_common_back_selector);
        }else{
            //第二步判断两步的密码是否一致
            if (pendingPassword.equals(password)) {
                setPaymentPassword(password);
            } else {
                ToastUtil.show(R.string.module_wallet_input_password_not_equal);
                pendingPassword = null;
                passwordInputManager.clearPassword();
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_set_pay_password));
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
            }
        }
    }

    /**
     * Same two-step check as confirmNewPassword, except that pendingPassword is cleared right
     * after the set request is issued, before its response arrives.
     */
    private void handleFindPassword(String psw) {
        if(pendingPassword != null) {
            if (pendingPassword.equals(psw)) {
                setPaymentPassword(psw);
                pendingPassword = null;
            } else {
                ToastUtil.show(R.string.module_wallet_input_password_not_equal);
                passwordInputManager.clearPassword();
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                pendingPassword = null;
            }
        }else {
            pendingPassword = psw;
            passwordInputManager.clearPassword();
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password_again));
            passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_common_back_selector);
        }
    }

    /**
     * Three steps told apart by which fields are set. Step one verifies the old password on the
     * server and stores it in firstInputPassword; step two takes the new password, rejecting it
     * when it equals the old one; step three compares the repeat and submits both. A mismatch in
     * step three returns to step two and keeps the verified old password.
     */
    private void handleChangePassword(final String currPsw) {
        if (firstInputPassword == null && pendingPassword == null && savedPassword == null) {
            //请求后台密码是否正确
            verifyPassword(currPsw, new PasswordVerifyCallback() {
                @Override
                public void onVerified(boolean isCorrect) {
                    if(isCorrect) {
                        // Storing the old password moves the flow to step two; it is only stored
                        // after the server accepts it.
                        firstInputPassword = currPsw;
                        passwordInputManager.clearPassword();
                        passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
                    }else {
                        ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                        firstInputPassword = null;
                        passwordInputManager.clearPassword();
                    }
                }
            });

        } else if (pendingPassword == null && firstInputPassword != null && savedPassword == null) {
            passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
            pendingPassword = currPsw;
            passwordInputManager.clearPassword();
            // Comparing encoded values works because both were encoded with the same uid prefix.
            if (firstInputPassword.equals(pendingPassword)) {
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                ToastUtil.show(R.string.module_wallet_newpayment_password_cannot_equal_with_new_password);
                pendingPassword = null;
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
                passwordInputManager.clearPassword();
            } else {
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password_again));
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_common_back_selector);
            }
        } else if (firstInputPassword != null && pendingPassword != null && savedPassword == null) {
            passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_common_back_selector);
            if (pendingPassword.equals(currPsw)) {
                // pendingPassword stays set, so if the update fails the panel is cleared and the
                // next entry is checked again as the confirm step.
                updatePaymentPassword(firstInputPassword, pendingPassword);
            } else {
                ToastUtil.show(R.string.module_wallet_input_password_not_equal);
                pendingPassword = null;
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
                passwordInputManager.clearPassword();
            }
        }
    }

    /**
     * Asks the server to check the password. The callback receives true only when the server
     * accepts it, and false when a request fails or an exception is thrown; for a lock or a wrong
     * password this method shows the dialog or the toast itself and does not call the callback.
     */
    private void verifyPassword(final String password, final PasswordVerifyCallback callback) {
        walletService.getDynamicKey(new WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo result) {
                try {
                    //校验密码是否正确
                    String key = result.getKey();
                    String uid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
                    // The sign is the MD5 of uid, encoded password and dynamic key joined as text;
                    // uid "1001" with password P and key K signs "1001" + P + K.
                    String sign = MD5.getMD5(uid + password + key);

                    walletService.checkPaymentPassword(new ModuleWalletPaymentPasswordCheckParam(uid, password, sign), new WalletHttpCallback<PasswordCheckResult>() {
                        @Override
                        public void onHttpSuccess(PasswordCheckResult result) {
                            if (result.isPass()) {
                                callback.onVerified(true);
                            }else if (result.isLock()) {
                                String tiptext = AmountFormatter.formatRemainTime(WalletSetPasswordConfirmActivity.this, result.getRemain_time());
                                String lockTip = String.format(getResources().getString(R.string.module_wallet_billno_had_locked), tiptext);
                                showLockTipDialog(lockTip);
                            } else {
                                String tip = String.format(getResources().getString(R.string.module_wallet_billno_pay_password_error_tip), String.valueOf(result.getLeft_times()));
                                ToastUtil.show(tip);
                                passwordInputManager.clearPassword();
                            }
                        }

                        @Override
                        public void onHttpFail(Exception ex) {
                            showHttpError(ex);
                            callback.onVerified(false);
                        }
                    }.initDialog(walletService.getDialog()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onVerified(false);
                }
            }

            @Override
            public void onHttpFail(Exception ex) {
                showHttpError(ex);
                callback.onVerified(false);
            }
        }.initDialog(walletService.getDialog()));
    }


    //设置支付密码
    private void setPaymentPassword(final String password){

        // Sets a password for first_set_password and find_password. If the account lookup throws
        // AccountException, the uid stays -1 and that value is signed and sent. A null key result
        // does nothing, and the panel stays open.
        walletService.getDynamicKey(new WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo result) {
                if(result != null){
                    String dynamicKey = result.getKey();
                    long userid = -1;
                    try {
                        userid = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
                    } catch (AccountException e) {
                        e.printStackTrace();
                    }
                    String signKey = MD5.getMD5(userid + password + dynamicKey);
                    // The fourth argument is the old password, which updatePaymentPassword fills
                    // in; here it is empty.
                    ModuleWalletSetttingPasswordBean setPassBean = new ModuleWalletSetttingPasswordBean(String.valueOf(userid), signKey, password, "");
                    walletService.setPaymentPassword(setPassBean, new WalletHttpCallback<Void>() {
                        @Override
                        public void onHttpSuccess(Void result) {
                            ToastUtil.show(R.string.module_wallet_payment_password_set_success);
                            // After find_password the tip page and this page are finished; after a
                            // first set, every activity except WalletMainActivity is finished.
                            if (pageType.equals("find_password")) {
                                AppManager.getInstance().finishActivity(WalletFindPayPasswordTipActivity.class);
                                closeAndFinish();
                            }else {
                                AppManager.getInstance().finishExcept(WalletMainActivity.class);
                            }
                        }

                        @Override
                        public void onHttpFail(Exception ex) {
                            showHttpError(ex);
                            passwordInputManager.clearPassword();
                        }
                    }.initDialog(walletService.getDialog()));
                }
            }

            @Override
            public void onHttpFail(Exception ex) {
                showHttpError(ex);
            }
        }.initDialog(walletService.getDialog()));
    }

    //修改支付密码
    private void updatePaymentPassword(final String oldPassword, final String newpassword){
        // Uses the same set-password endpoint, but sends the old password and signs the MD5 of
        // userid, old password, new password and key in that order.
        walletService.getDynamicKey(new WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo result) {
                if(result != null){
                    String dynamicKey = result.getKey();
                    long userid = -1;
                    try {
                        userid = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
                    } catch (AccountException e) {
                        e.printStackTrace();
                    }
                    String signKey = MD5.getMD5(userid + oldPassword + newpassword + dynamicKey);

                    ModuleWalletSetttingPasswordBean setPassBean = new ModuleWalletSetttingPasswordBean(String.valueOf(userid), signKey, newpassword, oldPassword);
                    walletService.setPaymentPassword(setPassBean, new WalletHttpCallback<Void>() {
                        @Override
                        public void onHttpSuccess(Void result) {
                            // Only this page is finished, which returns to the page that opened
                            // it.
                            ToastUtil.show(R.string.module_wallet_payment_password_correct_success);
                            //回到密码设置页面提示密码修改成功
                            AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
                        }

                        @Override
                        public void onHttpFail(Exception ex) {
                            showHttpError(ex);
                            passwordInputManager.clearPassword();
                        }
                    }.initDialog(walletService.getDialog()));
                }
            }

            @Override
            public void onHttpFail(Exception ex) {
                showHttpError(ex);
            }
        }.initDialog(walletService.getDialog()));
    }

    /**
     * Signs the MD5 of uid, password, pennyStatus, pennyCurrId and key; the channel code is sent
     * but is not part of the sign. Exceptions in either callback are caught and only printed.
     */
    private void updateExemptPassword(final String pennyStatus, final String pwd,final String pennyCurrId, final String code) {
        walletService.getDynamicKey(new WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo result) {
                try {
                    String key = result.getKey();
                    ModuleWalletUpdateExemptPwdParam param = new ModuleWalletUpdateExemptPwdParam();
                    param.setCode(code);
                    param.setPenny_pay_status(pennyStatus);
                    param.setPenny_curr_id(pennyCurrId);
                    param.setPassword(pwd);
                    String uid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
                    param.setUid(uid);
                    String sign = MD5.getMD5(uid + pwd + pennyStatus +  pennyCurrId +  key);
                    param.setSign(sign);
                    walletService.updateExemptPassword(param,new WalletHttpCallback<ModuleWalletUpdateExemptPwdResultInfo>(){
                        @Override
                        public void onHttpSuccess(ModuleWalletUpdateExemptPwdResultInfo result) {
                            try {
                                // On success the result is handed to the caller before the toast;
                                // a pennyStatus of "1" selects the _on message and any other value
                                // the _off message. A false result shows the server's description
                                // and keeps the page open.
                                if(result.isResult()) {
                                    finishWithResult(result.isResult());
                                    if("1".equals(pennyStatus)) {
                                        ToastUtil.show(R.string.module_wallet_setexamptpwd_on);
                                    }else {
                                        ToastUtil.show(R.string.module_wallet_setexamptpwd_off);
                                    }
                                }else {
                                    ToastUtil.show(result.getDesc());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onHttpFail(Exception ex) {
                            showHttpError(ex);
                        }
                    }.initDialog(walletService.getDialog()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onHttpFail(Exception ex) {
                showHttpError(ex);
            }
        }.initDialog(walletService.getDialog()));
    }

    /**
     * Sets RESULT_OK with the penny_exempt_pwd_result extra before closing, so the caller reads it
     * when this page returns.
     */
    private void finishWithResult(boolean result) {
        Intent intent = new Intent();
        intent.putExtra("penny_exempt_pwd_result", result);
        setResult(RESULT_OK, intent);
        closeAndFinish();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the encoded password values held for the multi-step flows.
        firstInputPassword = null;
        pendingPassword = null;
        savedPassword = null;
        super.onDestroy();
    }


    @Override
    public void finish() {
        // Every finish path, including AppManager's, plays the slide-out animation.
        super.finish();
        overridePendingTransition(0, R.anim.module_wallet_push_bottom_out);
    }

    /**
     * Closes the panel dialog first, then has AppManager finish this activity class; it needs
     * initPasswordView to have created the panel.
     */
    private void closeAndFinish() {
        passwordInputManager.closeDlg();
        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.class);
    }


    /**
     * Result of verifyPassword; see that method for when each value is delivered.
     */
    private interface PasswordVerifyCallback {
        void onVerified(boolean isCorrect);
    }
}
