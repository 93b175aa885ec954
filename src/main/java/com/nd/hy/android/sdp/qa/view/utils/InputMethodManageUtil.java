/*
 * Shows and hides the soft keyboard for a given view through the system InputMethodManager
 * obtained from the supplied Context.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 软键盘弹出和关闭帮助类
 */

public class InputMethodManageUtil {
    public InputMethodManageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示软键盘
     */
    public static void openSoftInput(Context mContext, View view) {
        // Only openSoftInput falls back to the application context when none is given, and it does
        // nothing if that is also unavailable; the other two methods require a non-null context.
        if (mContext == null) {
            mContext = AppContextUtils.getContext();
            if (mContext == null) {
                return;
            }
        }
        InputMethodManager manager = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, so the view must be attached to a window for the
        // request to reach it.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 强制显示软键盘
     */
    public static void toggleSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
