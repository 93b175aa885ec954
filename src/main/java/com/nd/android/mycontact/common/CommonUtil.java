/*
 * Static helpers for the tree screens: unit conversion, toasts, hiding the keyboard, icons, layout
 * direction and organization checks. Most of them return quietly on a null context, view or item
 * instead of throwing.
 */
package com.nd.android.mycontact.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Locale;

/**
 * Small helpers of the organization tree screens.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5, where plain truncation would give 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            // The toast is made with the application context, not the screen that was passed in.
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        // A null or empty text shows nothing.
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard even when it was opened explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A node's icon: the drawable resource that the tree stored as its level. */
    public static void setImageViewDrawable(ImageView imageView, int drawableRes) {
        // Ids of 0 or less are skipped, so the view keeps its current image.
        if (imageView != null && drawableRes > 0) {
            imageView.setImageResource(drawableRes);
        }
    }

    public static void setMenuItemDrawable(MenuItem item, int drawableRes) {
        if (item == null) {
            return;
        }
        // Loads the drawable through the app context, so no activity is needed.
        Drawable drawable = ContextCompat.getDrawable(AppContextUtils.getContext(), drawableRes);
        item.setIcon(drawable);
    }

    /** View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL, from the language in use. */
    public static int getLayoutDirection() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    /** Whether the user is signed in to a virtual organization. */
    public static boolean isVOrgAvaible() {
        // An empty or null name counts as not signed in.
        return !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
    }

    /** The organization's name, or "" when there is none. */
    public static String getOrgName(com.nd.smartcan.accountclient.core.Organization organization) {
        String name = organization == null ? null : organization.getOrgName();
        return name == null ? "" : name;
    }
}
