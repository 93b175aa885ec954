/*
 * Routes a payment certificate map to one payment handler per channel. Each payWith method builds
 * a new handler bound to the stored Context and calls its pay method with the map unchanged. The
 * handler from the latest call replaces any earlier one in paymentChannel, so one router can serve
 * repeated payments.
 */
package com.nd.sdp.android.ndpayment.view;

import android.content.Context;

import com.nd.sdp.android.ndpayment.callback.PaymentCallback;
import com.nd.sdp.android.ndpayment.callback.handler.DirectVoucherHandler;
import com.nd.sdp.android.ndpayment.callback.handler.EMoneyPayHandler;
import com.nd.sdp.android.ndpayment.callback.handler.PointPayHandler;
import com.nd.sdp.android.ndpayment.callback.handler.VoucherPayHandler;
import com.nd.sdp.android.ndpayment.callback.handler.WechatPayHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 支付渠道分流处理, 在此进行分流处理
 */
public class PaymentRouter {
    private Context context = null;
    /**
     * Holds the handler of the most recent payWith call and is null until the first call.
     */
    private PaymentCallback paymentChannel = null;

    public PaymentRouter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 交由EMoneyPayHandler处理支付.
     */
    public void payWithChannelF(MapScriptable<String, Object> payCert) {
        paymentChannel = new EMoneyPayHandler(context);
        paymentChannel.pay(payCert);
    }

    /**
     * 交由PointPayHandler处理支付.
     */
    public void payWithChannelE(MapScriptable<String, Object> payCert) {
        paymentChannel = new PointPayHandler(context);
        paymentChannel.pay(payCert);
    }

    /**
     * 支付宝支付
     */
    public void payWithAlipay(MapScriptable<String, Object> payCert) {
        // Hands the map to VoucherPayHandler, the same handler the transparent payment activity
        // picks for the "CHANNEL_ALIPAY" channel.
        paymentChannel = new VoucherPayHandler(context);
        paymentChannel.pay(payCert);
    }

    /**
     * 微信支付
     */
    public void payWithWechat(MapScriptable<String, Object> payCert) {
        paymentChannel = new WechatPayHandler(context);
        paymentChannel.pay(payCert);
    }

    /**
     * paypal凭证类支付
     */
    public void payWithPaypal(MapScriptable<String, Object> payCert) {
        // Uses DirectVoucherHandler, which the transparent payment activity also picks for
        // "CHANNEL_PAYPAL".
        paymentChannel = new DirectVoucherHandler(context);
        paymentChannel.pay(payCert);
    }
}
