/*
 * Pays a consumption certificate by resolving its payment channel, using the fallback channel when
 * that is empty, and routing by channel. Gold, guard coin and point go through the inherited
 * channel-support check. E-money channels first refresh pay_params from an order status query.
 * Everything else, including an unresolved channel, opens the order detail screen.
 */
package com.nd.sdp.android.ndpayment.entity;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.ndpayment.PayParamUtils;
import com.nd.sdp.android.ndpayment.view.PaymentOrderDetailAcvitity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ConsumeMerchant extends BasePaymentMerchant {
    public static final String merchatId = "payConsumeCertificate";

    public ConsumeMerchant(MapScriptable<String, Object> payCert, Context context) {
        super(payCert, context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void pay() {
        String paymentChannel = PayParamUtils.getPaymentChannel(payCert);
        if (paymentChannel == null || "".equals(paymentChannel)) {
            paymentChannel = com.nd.sdp.android.ndpayment.PayParamUtils.getFallbackPaymentChannel(payCert);
        }
        // Each comparison is called on a constant, so a null channel fails every test and reaches
        // the detail screen.
        if ("CHANNEL_POINT".equals(paymentChannel) || "CHANNEL_GOLD".equals(paymentChannel) || "CHANNEL_GUARDCOIN".equals(paymentChannel)) {
            getSupportPointChannel(payCert);
        } else if ("CHANNEL_EMONEY".equals(paymentChannel) || "CHANNEL_EMONEY_RMB".equals(paymentChannel)) {
            queryOrderStatus(new QueryOrderStatusCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onExecute() {
                    goPaymentOrderDetail();
                }
            });
        } else {
            goPaymentOrderDetail();
        }
    }

    /**
     * Passes the three certificate strings through as extras without parsing them. The new-task
     * flag is needed because Android will not start an activity from a non-Activity context
     * without it.
     */
    private void goPaymentOrderDetail() {
        String sourceComid = (String) payCert.get("source_component_id");
        String pay_params = (String) payCert.get("pay_params");
        String order_detail = (String) payCert.get("order_detail");

        Intent intent = new Intent(mContext, PaymentOrderDetailAcvitity.class);
        intent.putExtra("source_component_id", sourceComid);
        intent.putExtra("order_detail", order_detail);
        intent.putExtra("pay_params", pay_params);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
