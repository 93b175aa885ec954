/*
 * Shows short toasts from a string resource or from plain text. The two resource variants catch
 * every exception and print its stack trace, while showToastText has no such guard. The text
 * variant and the app-context variant take their context from AppFactory.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtils {
    /**
     * Any failure, such as a bad resource id or a null context, is logged and no toast is shown.
     */
    public static void showToast(Context context, int resourseId) {
        try {
            // Resolving the string first means a missing resource throws here, before any toast is
            // created.
            final String msg = context.getResources().getString(resourseId);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context, so it works without an Activity.
     */
    public static void showToastWithAppContext(int resourseId) {
        try {
            Toast.makeText(AppFactory.instance().getApplicationContext(), resourseId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null text is ignored. An empty string still shows an empty toast.
     */
    public static void showToastText(String text) {
        if (null != text) {
            Toast.makeText(AppFactory.instance().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
