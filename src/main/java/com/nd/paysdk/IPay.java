/*
 * Declares the operations a payment backend provides: paying with a parameter string and reporting
 * through PayCallBack, environment setup, support and signature checks, the charge info, and
 * forwarding activity results.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeInfo;

/**
 * 支付实现：PayManager 在本机支付模块加载成功后用反射创建它，并把各调用转给它。
 */
public interface IPay {

    void doPay(Context context, String payParams, PayCallBack callBack);

    void onDestroy();

    boolean isSupported(Context context, String payType);

    void setPayEnvironment(Context context, String channel, int environment);

    boolean checkSign(String responseStr, String sign, boolean isLoveWC);

    ChargeInfo getChargeInfo();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
