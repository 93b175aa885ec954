/*
 * Shows short text messages through one Toast built lazily from the application context that
 * AppFactory supplies. The resource-id overloads resolve the string and pass it to the text
 * overload, which reuses the shared toast, sets its text, duration and gravity, converts the
 * vertical offset from dp to pixels through dipToPx, and shows it. Before an application context
 * exists every call shows nothing.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtils {
    /**
     * One shared toast, so a new message replaces the text of the one showing.
     */
    private static Toast toast;

    private static Toast getToast() {
        if (toast != null) {
            return toast;
        }

        // Returns null until the application context exists; callers then show nothing.
        if(AppFactory.instance().getApplicationContext() != null) {
            toast = Toast.makeText(AppFactory.instance().getApplicationContext(), "",
                                       Toast.LENGTH_SHORT);
            return toast;
        }

        return null;
    }


    /**
     * Shows at the bottom, centered, lifted by 10 dp.
     */
    public static void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    /**
     * Without an application context the id is not resolved and nothing shows.
     */
    public static void showToast(int resId, int duration, int gravity, int yOffset) {
        if(AppFactory.instance().getApplicationContext() != null) {
            String text = AppFactory.instance().getApplicationContext().getString(resId);
            showToast(text, duration, gravity, yOffset);
        }
    }

    public static void showToast(CharSequence text, int duration, int gravity, int yOffset) {
        // Null or empty text shows no toast.
        if (text == null || text.length() <= 0) {
            return;
        }

        // Duration and gravity are set again on every call because the toast object is shared and
        // keeps the previous call's settings.
        Toast t = getToast();
        if (t != null) {

            t.setText(text);
            t.setDuration(duration);
            // yOffset is in dp: 10 dp at density 2.0 gives 20 px.
            if(yOffset != 0) {
                int yDp = dipToPx(AppFactory.instance().getApplicationContext(), yOffset);
                // Horizontal centering is always added to the requested gravity.
                t.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, yDp);
            }else{
                t.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            t.show();
        }
    }

    private static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at 1.5 gives 15.5, cast to 15.
        return (int) (dipValue * scale + 0.5f);
    }
}
