/*
 * Runs a payment that was started by an Intent. onCreate copies the "source_component_id",
 * "payment_channel" and "order_id" extras into a map and passes it to the handler that matches the
 * channel, giving this activity as the handler's Context. The activity then registers on the
 * default EventBus and stays open until a ClosePaymentEvent finishes it, and onDestroy unregisters
 * it. Activity results go to Pay.onActivityResult together with this activity.
 */
package com.nd.sdp.android.ndpayment.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.nd.paysdk.Pay;
import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.android.ndpayment.callback.PaymentCallback;
import com.nd.sdp.android.ndpayment.callback.handler.DirectVoucherHandler;
import com.nd.sdp.android.ndpayment.callback.handler.VoucherPayHandler;
import com.nd.sdp.android.ndpayment.callback.handler.WechatPayHandler;
import com.nd.sdp.android.ndpayment.entity.ClosePaymentEvent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import de.greenrobot.event.EventBus;

/**
 * 支付控件透明Activity
 */
public class PaymentTranslentActivity extends Activity {
    private PaymentCallback channel = null;

    public PaymentTranslentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 收到关闭事件时退出本activity
    public void onEventMainThread(ClosePaymentEvent eventConfig) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment_translent_activity);

        Intent intent = getIntent();
        if (intent != null) {
            String source_component_id = intent.getStringExtra("source_component_id");
            String payment_channel = intent.getStringExtra("payment_channel");
            String order_id = intent.getStringExtra("order_id");
            // Missing extras are stored as null values. An unknown or null channel matches none of
            // the branches below, so no payment starts, but the activity still registers for the
            // close event.
            MapScriptable<String, Object> dataMap = new MapScriptable<>();
            dataMap.put("source_component_id", source_component_id);
            dataMap.put("payment_channel", payment_channel);
            dataMap.put("order_id", order_id);

            //CHANNEL_ALIPAY 支付宝
            if ("CHANNEL_ALIPAY".equals(payment_channel)) {
                channel = new VoucherPayHandler(PaymentTranslentActivity.this);
                channel.pay(dataMap);
            }

            //CHANNEL_WECHAT 微信
            if ("CHANNEL_WECHAT".equals(payment_channel)) {
                channel = new WechatPayHandler(PaymentTranslentActivity.this);
                channel.pay(dataMap);
            }

            //CHANNEL_PAYPAL paypal
            if ("CHANNEL_PAYPAL".equals(payment_channel)) {
                channel = new DirectVoucherHandler(PaymentTranslentActivity.this);
                channel.pay(dataMap);
            }
        }
        // Without this registration the ClosePaymentEvent handler above would never run; the
        // unregister in onDestroy pairs with this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the payment library without filtering on request or result code.
        Pay.onActivityResult(this, requestCode, resultCode, data);
    }
}
