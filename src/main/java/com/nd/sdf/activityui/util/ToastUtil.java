/*
 * Shows Android toasts in several forms: plain short or long messages from text or resource ids, a
 * message taken from an exception with a fallback resource, and centred toasts that use a custom
 * layout. The custom layout view is inflated once and cached in a static weak reference. Later
 * custom toasts reuse that view until it is garbage collected, and then a fresh one is inflated.
 * Most methods do nothing when the context is null.
 */
package com.nd.sdf.activityui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdf.activityui.R;

import java.lang.ref.WeakReference;

public final class ToastUtil {
    public static final String TAG = ToastUtil.class.getSimpleName();
    
    /**
     * Holds the inflated custom toast view weakly so the cache does not keep it alive;
     * initToastLayout reads it and rebuilds it.
     */
    public static WeakReference<View> mToastCustomeView;

    private ToastUtil() {
    }

    public static void clearSingToast() {
    }

    public static void showLongToast(Context context, String text) {
        if (context != null) {
            // The application context is used so the toast holds no reference to the calling
            // component.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, Exception exception, Integer defaultResMsgId) {
        // The exception's own message wins when it has non-whitespace text. Otherwise the default
        // resource is shown, and nothing is shown if that is also null.
        if (exception != null && exception.getMessage() != null
                && exception.getMessage().trim().length() > 0) {
            showShortToast(context, exception.getMessage());
        } else if (defaultResMsgId != null) {
            showShortToast(context, defaultResMsgId.intValue());
        }
    }

    public static void showLongToast4Debug(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
    

    public static void showShortCustomToast(Context context, String text) {
        showCustomeToast(context, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showLongCustomToast(Context context, String text) {
        showCustomeToast(context, text, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    private static void showCustomeToast(Context context, String text, int duration, int gravity) {
        if (context != null) {
            Toast toast = initToastLayout(context, text);
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(duration);
            toast.show();
        }
    }

    private static Toast initToastLayout(Context context, String text) {
        View toastRoot = null;
        // Reuses the cached view while it is still alive; a cleared reference returns null, which
        // triggers a new inflate.
        if (mToastCustomeView != null) {
            toastRoot = mToastCustomeView.get();
        }

        if (toastRoot == null) {
            LayoutInflater inflater = LayoutInflater.from(
                    context.getApplicationContext());
            toastRoot = inflater.inflate(R.layout.act_toast_layout, null);
            mToastCustomeView = new WeakReference<>(toastRoot);
        }

        TextView tv = (TextView) toastRoot.findViewById(R.id.tv_toast);
        tv.setText(text);
        Toast result = new Toast(context.getApplicationContext());
        result.setView(toastRoot);
        return result;
    }
    
    /**
     * 显示消息提醒
     */
    public static void showSingleToast(Context mCtx,int duration,int rid){
        try {
            // Resolves the resource to a string first so that the empty-text check in the String
            // overload applies. Any failure, such as a null context or a missing resource, is
            // printed and swallowed.
            showSingleToast(mCtx, duration, mCtx.getString(rid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示消息提醒，内容为空时不显示
     */
    public static void showSingleToast(Context mCtx,int duration,String str){
        if (!TextUtils.isEmpty(str)) {
            Toast mToast = Toast.makeText(mCtx, str, duration);
            mToast.show();
        }
    }
}
