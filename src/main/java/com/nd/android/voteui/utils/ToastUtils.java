/*
 * Shows short or long toasts from text or string resources, and builds popup windows that dismiss
 * on outside touch. Most overloads funnel into the private display, which skips the toast when the
 * context is null.
 */
package com.nd.android.voteui.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Toast工具类
 */
public class ToastUtils {
    private ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void displayTimeLong(Context context, String message) {
        display(context, message, Toast.LENGTH_LONG);
    }

    public static void displayTimeShort(Context context, String message) {
        display(context, message);
    }

    public static void displayTimeShort(Context context, int id) {
        display(context, id);
    }

    public static void display(Context context, String message) {
        display(context, message, Toast.LENGTH_SHORT);
    }

    public static void display(Context context, int id) {
        display(context, context.getResources().getString(id), Toast.LENGTH_SHORT);
    }

    private static void display(Context context, String message, int duration) {
        if (null != context) {
            Toast.makeText(context, message, duration).show();
        }
    }

    /**
     * Shows a short toast centered on screen with zero offsets.
     */
    public static void displayInCenter(Context context, int id) {
        Toast toastCenter = Toast.makeText(context, context.getResources().getString(id), Toast.LENGTH_SHORT);
        toastCenter.setGravity(Gravity.CENTER, 0, 0);
        toastCenter.show();
    }

    /**
     * Returns a focusable, touchable popup that also receives touches outside it. The empty
     * BitmapDrawable gives the window the background that outside-touch dismissal relies on in
     * older platform versions.
     */
    public static PopupWindow getPopupWindow(View contentView, int width, int height) {
        PopupWindow mPopupWindow = new PopupWindow(contentView, width, height);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        return mPopupWindow;
    }
}
