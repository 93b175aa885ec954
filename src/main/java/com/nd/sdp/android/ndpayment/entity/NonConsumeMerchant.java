/*
 * Pays a non-consumption certificate with the same channel routing as ConsumeMerchant, except that
 * the last step launches a payment instead of a detail screen. payCertFicate copies order_id to
 * the top level of payCert. Alipay and WeChat go through startPayment with the channel read from
 * pay_params, PayPal and the listed cash currencies go through startPayment as CHANNEL_PAYPAL, and
 * any other channel goes to ChannelPaymentLauncher.
 */
package com.nd.sdp.android.ndpayment.entity;

import android.content.Context;

import com.nd.sdp.android.ndpayment.ChannelPaymentLauncher;
import com.nd.sdp.android.ndpayment.PayParamUtils;
import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

public class NonConsumeMerchant extends BasePaymentMerchant {
    public static final String merchatId = "payCertificate";
    /**
     * Resolved channel kept in a field so the status query callback can still read it when the
     * query returns.
     */
    private String channel;


    public NonConsumeMerchant(MapScriptable<String, Object> payCert, Context context) {
        super(payCert, context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void pay() {
        channel = PayParamUtils.getPaymentChannel(payCert);
        if (channel == null || "".equals(channel)) {
            channel = PayParamUtils.getFallbackPaymentChannel(payCert);
        }

        if (channel != null && ("CHANNEL_POINT".equals(channel) || "CHANNEL_GOLD".equals(channel) || "CHANNEL_GUARDCOIN".equals(channel))) {
            this.getSupportPointChannel(payCert);
        } else if ("CHANNEL_EMONEY".equals(channel) || "CHANNEL_EMONEY_RMB".equals(channel)) {
            queryOrderStatus(new QueryOrderStatusCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onExecute() {
                    payCertFicate(channel);
                }
            });
        } else {
            payCertFicate(channel);
        }

    }

    /**
     * For example, CASH_USD leaves with payment_channel set to CHANNEL_PAYPAL. A null channel
     * skips all launching and reports the order as not supported, using getOrderId. Any exception
     * is only printed.
     */
    private void payCertFicate(String channel) {
        try {
            if (channel != null) {
                JSONObject obj = new JSONObject((String) payCert.get("pay_params"));

                payCert.put("order_id", obj.opt("order_id"));
                // These two channels take payment_channel from pay_params, not from the resolved
                // channel, which may have come from the fallback.
                if ("CHANNEL_ALIPAY".equals(channel) || "CHANNEL_WECHAT".equals(channel)) {
                    payCert.put("payment_channel", obj.opt("payment_channel"));
                    PayParamUtils.startPayment(mContext, payCert);

                } else if ("CHANNEL_PAYPAL".equals(channel) || "CASH_GBP".equals(channel) || "CASH_THB".equals(channel) || "CASH_TWD".equals(channel) || "CASH_USD".equals(channel)) {
                    payCert.put("payment_channel", "CHANNEL_PAYPAL");
                    PayParamUtils.startPayment(mContext, payCert);
                } else {
                    ChannelPaymentLauncher.launch(mContext, channel, payCert);
                }
            } else {
                PayResultNotification.notifyNotSupported(mContext, payCert, getOrderId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
