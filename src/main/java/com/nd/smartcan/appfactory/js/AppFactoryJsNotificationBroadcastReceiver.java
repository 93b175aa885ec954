/*
 * Receiver that brings the app's launch activity to the front when the js notification action
 * arrives. Intents with any other action, and packages with no launch activity, are ignored.
 */
package com.nd.smartcan.appfactory.js;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 点击 js 发出的通知（appfactory_js_notification）时把应用带到前台
 */
public class AppFactoryJsNotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION = "appfactory_js_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        // Returns null when the package has no launcher activity, and that case is handled just
        // below.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        // NEW_TASK is needed because a receiver's context is not an Activity. RESET_TASK_IF_NEEDED
        // brings an existing task to the front rather than starting a fresh copy.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(launch);
    }
}
