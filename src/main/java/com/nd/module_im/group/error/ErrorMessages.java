/*
 * Turns a Throwable into display text through ExceptionUtils with the application context. When no
 * message comes back, it falls back to a string given by the caller or to a string resource.
 */
package com.nd.module_im.group.error;

import android.support.annotation.StringRes;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public final class ErrorMessages {

    public ErrorMessages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String messageOrDefault(Throwable t, String def) {
        String errorMsg = ExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), t);
        return errorMsg != null ? errorMsg : def;
    }

    public static String messageOrResource(Throwable t, @StringRes int resId) {
        String errorMsg = ExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), t);
        // The resource is looked up only when the message is null, so a found message skips the
        // getString call.
        return errorMsg == null ? AppFactory.instance().getApplicationContext().getString(resId) : errorMsg;
    }
}
