/*
 * Singleton that holds the loaded payment implementation and its initialization state. init starts
 * InitTask on a new thread, and InitHandlerCallback, running through handler, sets payImpl and
 * initialized. Every payment operation checks initialized first, so before setup finishes or after
 * release, calls do nothing and return false or null.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.sdp.imapp.fix.Hack;

public final class PayManager {
    private static final Object lock = new Object();
    private static PayManager instance = null;
    /**
     * Pending init callback; init sets it, and InitHandlerCallback invokes and clears it.
     */
    CallBack callback;

    IPay payImpl;
    Handler handler;
    boolean initialized = false;

    public PayManager() {
        // A Handler built without a Looper binds to the current thread's looper, so the first
        // getInstance call must run on a thread that has one, and init results are handled on that
        // thread.
        handler = new Handler(new InitHandlerCallback(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    // Loading runs on a worker thread; the result is delivered back through the handler
    public final void init(Context context, CallBack callBack) {
        // Each call replaces any pending callback and starts another load thread.
        this.callback = callBack;
        Thread task = new Thread(new InitTask(this, context));
        task.start();
    }

    public final void doPay(Context context, String payParams,
                     PayCallBack callBack) {
        if (initialized)
            payImpl.doPay(context, payParams, callBack);
    }

    public final void release() {
        if (initialized) {
            payImpl.onDestroy();
        }
        // Drops an init result that has been posted but not yet handled.
        handler.removeMessages(65535);
        this.payImpl = null;
        // Clearing the static reference makes the next getInstance create a new manager.
        instance = null;
        initialized = false;
    }

    public final boolean isSupported(Context context, String paytype) {
        return initialized && payImpl.isSupported(context, paytype);
    }

    public final void setPayEnvironment(Context context, String channel, int environment) {
        if (initialized)
            payImpl.setPayEnvironment(context, channel, environment);
    }

    public final boolean checkSign(String responseStr, String sign, boolean isLoveWC) {
        return initialized && payImpl.checkSign(responseStr, sign, isLoveWC);
    }

    public final ChargeInfo getChargeInfo() {
        return initialized ? payImpl.getChargeInfo() : null;
    }

    public final void onActivityResult(Activity activity, int requestCode,
                                int resultCode, Intent data) {
        if (initialized) {
            payImpl.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static String getSdkVersion() {
        return "2.2.0.170629";
    }
}
