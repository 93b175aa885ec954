/*
 * Shows short toasts built from string resources or from exceptions.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ToastUtils {
    private static final String TAG = "ToastUtils";

    public ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An unknown resID is logged at debug level instead of crashing the caller.
     */
    public static void display(Context context, int resID) {
        try {
            Toast.makeText(context, context.getResources().getString(resID),
                    Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException e) {
            Log.d(TAG, "display: ", e);
        }
    }

    /**
     * Prefers the content-service display message. If that is empty, the throwable's own message
     * is shown, and nothing is shown when neither exists.
     */
    public static void toastException(Context context, Throwable throwable) {
        String displayMessage = ContentServiceExceptionUtils.getDisplayMessage(context, throwable);
        if (!TextUtils.isEmpty(displayMessage)){
            Toast.makeText(context, displayMessage, Toast.LENGTH_SHORT).show();
        } else if ((throwable != null) && (throwable.getMessage() != null)){
            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
