/*
 * Static entry point that passes every call to the PayManager singleton. Payment calls do nothing
 * until initSdk has finished its background setup, because PayManager ignores them while
 * uninitialized. onDestroy releases the singleton, so the next call builds a fresh one.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.sdp.imapp.fix.Hack;

public class Pay {

    public Pay() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initSdk(Context context, CallBack callBack) {
        PayManager.getInstance().init(context, callBack);
    }

    public static void doPay(Context context, String payParams, PayCallBack callBack) {
        PayManager.getInstance().doPay(context, payParams, callBack);
    }

    public static void onDestroy() {
        PayManager.getInstance().release();
    }

    public static boolean isSupported(Context context, String paymentName) {
        return PayManager.getInstance().isSupported(context, paymentName);
    }

    public static ChargeInfo getChargeInfo() {
        return PayManager.getInstance().getChargeInfo();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void setPayEnvironment(Context context, String channel, int env) {
        PayManager.getInstance().setPayEnvironment(context, channel, env);
    }

    public static String getSdkVersion() {
        // The version comes from a static method; this call only creates the singleton if it does
        // not exist yet.
        PayManager.getInstance();
        return PayManager.getSdkVersion();
    }
}
