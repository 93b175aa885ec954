/*
 * Switches an Activity's window in and out of full-screen display and shows or hides the system
 * navigation bar, and each method returns at once on a null Activity. The two concerns are
 * independent: setFullScreenMode changes only window layout flags, while the navigation methods
 * change only the decor view's system UI visibility.
 */
package com.nd.sdp.ele.android.video.tools;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class FullScreenTool {
    /**
     * 设置全屏模式
     * @param activity Activity
     * @param hidden 是否全屏
     */
    @SuppressWarnings("deprecation")
    public static void setFullScreenMode(Activity activity, boolean hidden) {
        if (activity == null) return;
        if (hidden) {
            // The full-screen bit is changed in the layout params and written back with
            // setAttributes so the window re-applies them; FLAG_LAYOUT_NO_LIMITS also lets the
            // layout extend beyond the screen decorations.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // ANDing with the complement clears only FLAG_FULLSCREEN and keeps every other flag
            // bit as it was.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(params);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 显示导航栏
     */
    public static void showNavigation (Activity activity) {
        if (activity == null) return;
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this replaces all system UI flags, including the
            // hide-navigation and immersive bits that hideNavigation sets.
            int uiFlags = android.view.View.SYSTEM_UI_FLAG_VISIBLE;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }

    }


    /**
     * 隐藏导航栏
     */
    public static void hideNavigation (Activity activity) {
        if (activity == null) return;
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;   // hide nav bar
            // Below API 19 only the hide-navigation flag is applied; from 19 on the immersive bit
            // is ORed in, and the result replaces any earlier visibility flags.
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                uiFlags |= 0x00000800;    // SYSTEM_UI_FLAG_IMMERSIVE
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }

    }
}
