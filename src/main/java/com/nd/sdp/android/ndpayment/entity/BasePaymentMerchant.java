/*
 * Base for merchants that pay from a certificate map whose pay_params entry is a JSON string.
 * Subclasses implement pay() and choose between two server round trips. queryOrderStatus merges
 * the server's order status back into pay_params before calling back. getSupportPointChannel
 * checks the channel list for point-style channels, then either reports the order as not supported
 * or hands it to PaymentRouter through payPointCoin. Both helpers take the order id out of
 * pay_params, and a network failure only shows an error toast.
 */
package com.nd.sdp.android.ndpayment.entity;

import android.content.Context;

import com.nd.sdp.android.ndpayment.PayParamUtils;
import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.android.ndpayment.ssl.PaymentServer;
import com.nd.sdp.android.ndpayment.ssl.WalletHttpCallback;
import com.nd.sdp.android.ndpayment.util.ToastErrorHelper;
import com.nd.sdp.android.ndpayment.view.PaymentRouter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePaymentMerchant {

    protected Context mContext;
    /**
     * Certificate map shared with subclasses. Its pay_params entry must hold a JSON string, and
     * replacePayCert rewrites that entry in place.
     */
    protected MapScriptable<String, Object> payCert;


    public BasePaymentMerchant(MapScriptable<String, Object> payCert, Context context) {
        this.payCert = payCert;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void pay();

    /**
     * Runs the callback only after a successful query and merge. On failure an error toast is
     * shown and the callback is never invoked, so the payment flow stops there.
     */
    protected void queryOrderStatus(final QueryOrderStatusCallback callback) {
        PaymentServer payServer = new PaymentServer(mContext, false);
        payServer.queryOrderStatus(getOrderId(), new WalletHttpCallback<QueryOrderStatusResultInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(QueryOrderStatusResultInfo result) {
                replacePayCert(result);
                callback.onExecute();
            }

            @Override
            public void onHttpFail(Exception e) {
                ToastErrorHelper.showError(mContext.getApplicationContext(), e);
            }

        }.initDialog(payServer.getDialog()));
    }

    /**
     * Returns the optString value of order_id in pay_params, which is an empty string, not null,
     * when the key is absent. Null comes back when payCert is null or parsing throws; the
     * exception is only printed.
     */
    protected String getOrderId() {
        String orderId = null;
        if (payCert != null) {
            try {
                JSONObject payParamObj = new JSONObject((String) payCert.get("pay_params"));
                orderId = payParamObj.optString("order_id");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return orderId;
    }

    /**
     * Overwrites nine status fields in pay_params with the query result and leaves other keys
     * intact. org.json drops a key whose new value is null. The rewritten string is stored only
     * after every put, so a failure leaves payCert unchanged.
     */
    protected void replacePayCert(QueryOrderStatusResultInfo result) {
        if (result != null) {
            try {
                JSONObject payParamObj = new JSONObject((String) payCert.get("pay_params"));
                payParamObj.put("status_code", result.getStatus_code());
                payParamObj.put("msg", result.getMsg());
                payParamObj.put("success", result.isSuccess());
                payParamObj.put("order_id", result.getOrder_id());
                payParamObj.put("order_no", result.getOrder_no());
                payParamObj.put("payment_channel", result.getPayment_channel());

                payParamObj.put("exempt", result.isExempt());
                payParamObj.put("public_key", result.getPublic_key());
                payParamObj.put("wallet_sign", result.getWallet_sign());

                payCert.put("pay_params", payParamObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The parameter shadows the payCert field. Only gold and guard coin are checked against the
     * server's channel list. For example, a CHANNEL_GOLD request whose gold list is missing or
     * empty is reported as not supported. CHANNEL_POINT matches neither test and always goes on to
     * payPointCoin.
     */
    protected void getSupportPointChannel(final MapScriptable<String, Object> payCert) {
        if (payCert != null) {
            try {
                final String sourceComId = (String) payCert.get("source_component_id");
                // 支付渠道
                final String paymentChannel = PayParamUtils.getPaymentChannel(payCert);
                String payParams = (String) payCert.get("pay_params");
                String order_id = new JSONObject(payParams).optString("order_id");

                PaymentServer paymentServer = new PaymentServer(mContext, false);
                paymentServer.queryPayChannel(sourceComId, order_id, "", new WalletHttpCallback<HashMap>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onHttpSuccess(HashMap result) {
                        if (result != null) {
                            // The response is read as raw maps and lists keyed by channel name,
                            // the same keys that PayChannelListObject binds.
                            HashMap channels = (HashMap) result.get("payment_channel");
                            List goldPay = (List) channels.get("CHANNEL_GOLD");
                            List guardPay = (List) channels.get("CHANNEL_GUARDCOIN");

                            if ((goldPay == null || goldPay.size() < 1) && "CHANNEL_GOLD".equals(paymentChannel)) {
                                applyPayOrderNotSupport(mContext, sourceComId, order_id);
                            } else if ((guardPay == null || guardPay.size() < 1) && "CHANNEL_GUARDCOIN".equals(paymentChannel)) {
                                applyPayOrderNotSupport(mContext, sourceComId, order_id);
                            } else {
                                payPointCoin(paymentChannel, payCert);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        ToastErrorHelper.showError(mContext.getApplicationContext(), e);
                    }
                }.initDialog(paymentServer.getDialog()));

            } catch (JSONException e) {
                // Only a JSONException from parsing pay_params is caught here, and in that case
                // the channel request is never sent.
                e.printStackTrace();
            }

        }

    }

    /**
     * Sends the not-supported notification with a fresh map holding just source_component_id, and
     * passes the order id separately.
     */
    protected void applyPayOrderNotSupport(Context context, String source_com_id, String strOrderId) {
        MapScriptable<String, String> param = new MapScriptable<>();
        param.put("source_component_id", source_com_id);

        PayResultNotification.notifyNotSupported(context, param, strOrderId);
    }

    /**
     * Builds the request for PaymentRouter.payWithChannelE from the certificate. It holds the
     * current user id as a decimal string, the order id from pay_params, and pointName, the
     * channel name passed in by getSupportPointChannel.
     */
    protected void payPointCoin(String pointName, MapScriptable<String, Object> param) {
        if (param != null) {
            try {
                long uid = UCManager.getInstance().getCurrentUserId();

                String sourceComid = (String) param.get("source_component_id");
                String payParams = (String) param.get("pay_params");
                String order_id = new JSONObject(payParams).optString("order_id");
                MapScriptable<String, Object> goldMap = new MapScriptable<>();
                goldMap.put("source_component_id", sourceComid);
                goldMap.put("uid", uid + "");
                goldMap.put("order_id", order_id);
                goldMap.put("point_name", pointName);
                PaymentRouter helper = new PaymentRouter(mContext);
                helper.payWithChannelE(goldMap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Continuation that queryOrderStatus runs once pay_params holds the latest order status.
     */
    public interface QueryOrderStatusCallback {
        void onExecute();
    }
}
