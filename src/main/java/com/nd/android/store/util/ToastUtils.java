/*
 * Shows short messages through one shared toast built from a custom layout whose text view
 * receives each new message. Every entry point ends in showToast(CharSequence, duration, gravity,
 * offset): resource ids are resolved through the application context, and the showError overloads
 * choose between an exception's message and a fallback resource. The toast and the default offset
 * are static, so all callers share them, and nothing is shown until an application context exists.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.store.R;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtils {

    /**
     * A single shared Toast is reused, so a new message replaces the text of the one on screen
     * instead of stacking.
     */
    private static Toast toast;

    /**
     * Converted once in the static block; stays 0 if no application context exists when the class
     * loads.
     */
    private static int yOffset = 0;

    static {
        // The application context may not be ready yet, so without this guard the conversion would
        // be given a null context.
        if(AppFactory.instance().getApplicationContext() != null) {
            yOffset = DensityUtil.dip2px(AppFactory.instance().getApplicationContext(),30.0F);
        }
    }

    /**
     * Returns the shared toast, building it on first use; once built, the same instance is
     * returned even if the application context changes later.
     */
    private static Toast getToast() {
        Toast result;

        Context context = AppFactory.instance().getApplicationContext();

        // Lazily created on the first call that has a context; returns null while no context is
        // available.
        if (toast != null) {
            result = toast;
        } else if(context != null) {
            toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // R.id.tips_msg must exist in this layout, because showToast looks it up and casts it
            // to TextView on every call.
            View mToastView = inflater.inflate(R.layout.store_view_toast_tips,null);
            toast.setView(mToastView);

            result = toast;
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Short duration at the bottom with the default offset; the id is resolved by the
     * four-argument int overload, which does nothing while no application context exists.
     */
    public static void showToast(int message) {
        showToast(message, Toast.LENGTH_SHORT, Gravity.BOTTOM, yOffset);
    }

    public static void showToast(CharSequence message) {
        showToast(message, Toast.LENGTH_SHORT, Gravity.BOTTOM, yOffset);
    }


    public static void showError(Throwable e) {
        // Because e is a Throwable, this call binds to the Throwable/Integer overload, with the
        // int id boxed.
        showError(e, R.string.store_network_unavailable);
    }

    /**
     * The exception's own message takes priority; the resource is only a fallback for an empty or
     * blank message.
     */
    public static void showError(Throwable e, Integer defaultResId) {
        if (e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
            showToast(e.getMessage());
        } else if (defaultResId != null) {
            showToast(defaultResId);
        }
    }

    /**
     * An id whose string is empty shows nothing, since the CharSequence overload drops empty text.
     */
    public static void showToast(int resId, int duration, int gravity, int yOffSet) {
        if(AppFactory.instance().getApplicationContext() != null) {
            showToast(AppFactory.instance().getApplicationContext().getString(resId), duration, gravity, yOffSet);
        }
    }

    public static void showToast(CharSequence text, int duration, int gravity, int yOffSet) {
        // Null or empty text returns before the shared toast is touched; text made only of spaces
        // is still shown.
        if (text != null && text.length() > 0) {
            Toast toast = getToast();
            if (toast != null) {
                TextView mToastTxt = (TextView) toast.getView().findViewById(R.id.tips_msg);
                mToastTxt.setText(text);
                toast.setDuration(duration);

                // yOffSet is passed in dp and converted to px here, while the default yOffset was
                // already converted to px in the static block, so the default offset ends up
                // converted twice.
                if(yOffSet != 0) {
                    // OR-ing in CENTER also centres the toast horizontally.
                    toast.setGravity(gravity | Gravity.CENTER, 000,
                            DensityUtil.dip2px(AppFactory.instance().getApplicationContext(), yOffSet));
                } else {
                    // With the default BOTTOM (0x50) OR CENTER (0x11) the gravity is 0x51: the
                    // vertical-centre bit is already inside BOTTOM, so the toast stays at the
                    // bottom, centred horizontally.
                    toast.setGravity(gravity | Gravity.CENTER, 000,0);
                }
                toast.show();

            }

        }
    }

    /**
     * Here 0 means "no fallback", unlike the Integer overload, which uses null for that.
     */
    public static void showError(Exception e, int defaultResId) {
        // With an Exception and an int argument, this overload wins over the Throwable/Integer one
        // because it needs no boxing; a message of only spaces counts as missing.
        if (e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
            showToast(e.getMessage());
        } else if (defaultResId != 0) {
            showToast(defaultResId);
        }
    }

}
