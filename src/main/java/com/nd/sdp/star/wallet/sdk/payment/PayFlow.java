/*
 * Moves a wallet payment request from the payment-order component to its next step, chosen by the
 * "status_code" in its "pay_params" JSON. handleParams stores the request in fields that the other
 * methods read, so it must run first. It then opens channel selection, or routeStatus checks in
 * turn for a missing mobile number, a missing password, password exemption and otherwise the
 * password-confirm page. Outcomes are reported as a "payment_event_pay_result" map, followed by an
 * event that closes the payment-order page. The map goes through the order's PayAckManager ack
 * when the order uses one and as an app event otherwise.
 */
package com.nd.sdp.star.wallet.sdk.payment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPayChannelSelectActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPaySuccessPage;
import com.nd.sdp.star.wallet.module.activity.WalletRegisterActivity;
import com.nd.sdp.star.wallet.module.activity.WalletSetPasswordConfirmActivity;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 钱包手机号和设置密码流程
 */

public class PayFlow {

    /**
     * Overwritten on every getInstance call, so it only holds the most recent PayFlow.
     */
    private static PayFlow instance = null;

    private Context context = null;

    /**
     * This field and the ones down to params are filled by handleParams and read by the routing,
     * payment and result methods; before that they hold their initial values.
     */
    private String sourceComponentId = "";
    private boolean exempt = false;
    private String statusCode = null;
    private JSONObject payParams = null;
    private Map<String, Object> params = null;
    /**
     * Static, so each getInstance call replaces the server for every PayFlow, including payExempt
     * callbacks that read it later.
     */
    private static WalletServerInfImpl server = null;

    private PayFlow(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a fresh PayFlow and server on each call, so no state from an earlier request carries
     * over.
     */
    public static PayFlow getInstance(Context context) {
        server = new WalletServerInfImpl(context, false);
        instance = new PayFlow(context);
        return instance;
    }

    /**
     * handle params from paymentorder component
     *
     * @param param source component id and pay params
     */
    public void handleParams(Map<String, Object> param) {
        // Only JSONException is caught here; any other exception raised while reading the map
        // propagates to the caller.
        try {
            params = param;
            sourceComponentId = (String) param.get("source_component_id");
            payParams = new JSONObject((String) param.get("pay_params"));
            // optString returns "" for a missing status, so statusCode is never null and the
            // equals checks below do not throw.
            statusCode = payParams.optString("status_code");
            exempt = payParams.optBoolean("exempt");
            // Status "20010001" goes straight to channel selection with the order id and channel;
            // this path sends no result event.
            if (statusCode.equals("20010001")) {
                //进入选择支付渠道
                Intent intent = new Intent(context, WalletPayChannelSelectActivity.class);
                intent.putExtra("source_component_id", sourceComponentId);
                intent.putExtra("order_id", payParams.optString("order_id"));
                intent.putExtra("payment_channel", payParams.optString("payment_channel"));
                // Needed because context need not be an Activity, and Android requires a new task
                // when an activity is started from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                routeStatus();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("WalletManager", e.getMessage());
            // payParams is still null when the pay_params string failed to parse. An empty object
            // lets handlePayFailure run, and it reports an order_id of "".
            if (payParams == null) {
                payParams = new JSONObject();
            }
            handlePayFailure();  // json解析异常，返回支付失败
        }
    }

    /**
     * mobile missing ? if yes call handleMobileMissing else call routeCredentialStatus
     */
    private void routeStatus() {
        // Only status "30070002" takes the mobile-missing path; every other status falls through
        // to the password checks.
        if (statusCode.equals("30070002")) {
            //跳转到登记手机号和设置密码的页面
            handleMobileMissing();
        } else {
            routeCredentialStatus();
        }
    }

    /**
     * 判断有没有设置密码 set passwordConfirm page type
     */
    private void routeCredentialStatus() {
        // Status "30070001" reports a PAYMENT/PWD_MISSING failure, closes the payment-order page
        // and opens the password page in first-set mode.
        if (statusCode.equals("30070001")) {
            MapScriptable<String, String> payResult = new MapScriptable<>();
            payResult.put("result", false);
            payResult.put("code", "PAYMENT/PWD_MISSING");
            payResult.put("name", context.getResources().getString(R.string.module_wallet_pay_fail));
            payResult.put("source_component_id", sourceComponentId);
            payResult.put("order_id", payParams.optString("order_id"));
            // When the order uses an ack, the result goes through its pay-side ack instead of the
            // app event. The close event below is sent in both cases.
            if (PayAckManager.getInstance().isOrderUseAck(payParams.optString("order_id"))) {
                PayAckManager.getInstance().getPaySideAck(payParams.optString("order_id")).doPayResultWithoutAck("payment_event_pay_result", payResult);
            } else {
                AppFactory.instance().triggerEvent(context, "payment_event_pay_result", payResult);
            }
            AppFactory.instance().triggerEvent(context, "event_payment_close_paymentorder_page_from_emoney", payResult);
            //钱包未设置密码，跳转到设置密码的页面

            Intent intent = new Intent(context, WalletSetPasswordConfirmActivity.class);
            intent.putExtra("page_type_key", "first_set_password");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else {
            // Any other status pays without a password when "exempt" is true and otherwise asks
            // for the password; optBoolean gives false when the field is absent.
            if (exempt) {
                payExempt();
            } else {
                openPasswordConfirm();
            }
        }
    }

    /**
     * pay order exempt the password
     */
    private void payExempt() {
        // Pays in two chained requests. The dynamic-key call must succeed before payOrder is sent,
        // because the sign is derived from that key.
        final PayOrderParam payOrderParam = new PayOrderParam();
        payOrderParam.setUid(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
        payOrderParam.setOrder_id(payParams.optString("order_id"));

        // Left empty because this path skips password entry.
        payOrderParam.setPassword("");
        server.getDynamicKey(new WalletHttpCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(Object o) {
                handleDynamicKeyResult((ModuleWalletGetDynamicKeyResultInfo) o);
            }

            public void handleDynamicKeyResult(ModuleWalletGetDynamicKeyResultInfo result) {
                String key = result.getKey();
                // For a returned key K, the sign is getMd5str(K), and it is stored on the param
                // before payOrder reads it.
                String sign = payOrderParam.getMd5str(key);
                payOrderParam.setSign(sign);
                server.payOrder(payOrderParam, new WalletHttpCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object o) {
                        handlePayOrderResult((PayOrderResultInfo) o);
                    }

                    public void handlePayOrderResult(PayOrderResultInfo result) {
                        // A false result flag counts as a failed payment even though the HTTP call
                        // succeeded.
                        if (result.isResult()) {
                            handlePaySuccess();
                        } else {
                            handlePayFailure();
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        // A failure of either request is handled the same way: the exception goes
                        // to BaseActivity.handleHttpException and a PAY_FAIL result is sent.
                        BaseActivity.handleHttpException(context.getApplicationContext(), e);
                        handlePayFailure();
                    }
                }.initDialog(server.getDialog()));
            }

            @Override
            public void onHttpFail(Exception e) {
                BaseActivity.handleHttpException(context.getApplicationContext(), e);
                handlePayFailure();
            }
        }.initDialog(server.getDialog()));
    }

    // open the passwordConfirm activity
    private void openPasswordConfirm() {
        // Opens the password page in "consume" mode, carrying the order id, the to_open flag and
        // the source component.
        Intent intent = new Intent(context, WalletSetPasswordConfirmActivity.class);
        intent.putExtra("order_id", payParams.optString("order_id"));
        intent.putExtra("order_to_open", payParams.optBoolean("to_open"));
        intent.putExtra("order_source_component_id", sourceComponentId);
        intent.putExtra("page_type_key", "consume");
        // payment_amount may be of any type and is passed on as its toString; for example, Integer
        // 100 becomes "100", and a missing amount becomes "".
        Object appFee = params.get("payment_amount");
        String param = "";
        if (appFee != null && params.get("payment_amount") != null) {
            param = params.get("payment_amount").toString();
        }
        intent.putExtra("payment_amount", param);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 需要登记手机号和设置密码
    private void handleMobileMissing() {
        // Reports a PAYMENT/MOBILE_MISSING failure and closes the payment-order page, then opens
        // registration in "reg_first_set_password" mode.
        MapScriptable<String, String> payResult = new MapScriptable<>();
        payResult.put("result", false);
        payResult.put("code", "PAYMENT/MOBILE_MISSING");
        payResult.put("name", context.getResources().getString(R.string.module_wallet_pay_fail));
        payResult.put("source_component_id", sourceComponentId);
        payResult.put("order_id", payParams.optString("order_id"));
        if (PayAckManager.getInstance().isOrderUseAck(payParams.optString("order_id"))) {
            PayAckManager.getInstance().getPaySideAck(payParams.optString("order_id")).doPayResultWithoutAck("payment_event_pay_result", payResult);
        } else {
            AppFactory.instance().triggerEvent(context, "payment_event_pay_result", payResult);
        }
        AppFactory.instance().triggerEvent(context, "event_payment_close_paymentorder_page_from_emoney", payResult);
        Intent intent = new Intent(context, WalletRegisterActivity.class);
        intent.putExtra("reg_page_type_key", "reg_first_set_password");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 支付失败的逻辑
    private void handlePayFailure() {
        // Sends only the failure result and the close event. Unlike the other failure paths, it
        // opens no page.
        MapScriptable<String, String> payResult = new MapScriptable<>();
        payResult.put("result", false);
        payResult.put("code", "PAYMENT/PAY_FAIL");
        payResult.put("name", context.getResources().getString(R.string.module_wallet_pay_fail));
        payResult.put("source_component_id", sourceComponentId);
        payResult.put("order_id", payParams.optString("order_id"));
        if (PayAckManager.getInstance().isOrderUseAck(payParams.optString("order_id"))) {
            PayAckManager.getInstance().getPaySideAck(payParams.optString("order_id")).doPayResultWithoutAck("payment_event_pay_result", payResult);
        } else {
            AppFactory.instance().triggerEvent(context, "payment_event_pay_result", payResult);
        }
        AppFactory.instance().triggerEvent(context, "event_payment_close_paymentorder_page_from_emoney", payResult);
    }

    // 支付成功的逻辑
    private void handlePaySuccess() {
        //从订单页发起时打开成功页面
        Object obj = params.get("payment_from_orderpage");
        // Only a Boolean true opens the success page; a String "true" or a missing flag takes the
        // event branch.
        if (obj instanceof Boolean && (Boolean) obj) {
            // payment_amount may be of any type; like openPasswordConfirm, it is read through
            // toString.
            Object amount = params.get("payment_amount");
            // A missing amount is passed as a null extra rather than "".
            String app_fee = amount == null ? null : amount.toString();
            Intent intent = new Intent(context, WalletPaySuccessPage.class);
            intent.putExtra("payment_amount", app_fee);
            intent.putExtra("source_component_id",sourceComponentId);
            intent.putExtra("order_id", payParams.optString("order_id"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // When the flag is false or missing, the result event is triggered instead.
            MapScriptable<String, String> payResult = new MapScriptable<>();
            // The success map has the same fields as the failure maps, with result true and the
            // success string as its name.
            payResult.put("result", true);
            payResult.put("code", "PAYMENT/PAY_SUCCESS");
            payResult.put("source_component_id", sourceComponentId);
            payResult.put("name", context.getResources().getString(R.string.module_wallet_pay_success));
            payResult.put("order_id", payParams.optString("order_id"));
            if (PayAckManager.getInstance().isOrderUseAck(payParams.optString("order_id"))) {
                PayAckManager.getInstance().getPaySideAck(payParams.optString("order_id")).doPayResultWithoutAck("payment_event_pay_result", payResult);
            } else {
                AppFactory.instance().triggerEvent(context, "payment_event_pay_result", payResult);
            }
            AppFactory.instance().triggerEvent(context, "event_payment_close_paymentorder_page_from_emoney", payResult);
        }
    }
}
