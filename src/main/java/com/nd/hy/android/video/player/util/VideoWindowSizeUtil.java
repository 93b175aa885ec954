/*
 * Resizes a video container between a small and a full-screen window by writing sizes into its
 * layout params. getInitSize records the container's current size and the activity content area's
 * size in static fields, which are shared by every caller. It must run after layout, because
 * getWidth and getHeight report zero before views are measured. It must also run before the
 * setters, which otherwise apply the initial values.
 */
package com.nd.hy.android.video.player.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Function 视频窗口大小控制类
 */

public class VideoWindowSizeUtil {
    /**
     * Before getInitSize runs, these hold LayoutParams MATCH_PARENT (-1) and WRAP_CONTENT (-2).
     */
    private static int miniWidth = -1;
    private static int miniHeight = -2;

    private static int maxWidth = -1;
    private static int maxHeight = -1;

    public VideoWindowSizeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Function 获取初始 小视频窗口大小
     * @param activity
     * @param fl_container
     */
    public static void getInitSize(Activity activity, FrameLayout fl_container) {
        if (fl_container != null) {
            miniWidth = fl_container.getWidth();
            miniHeight = fl_container.getHeight();
            // The android.R.id.content view is the frame that holds the activity's own layout, so
            // its size is the area available to the video.
            ViewGroup view = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            maxWidth = view.getWidth();
            maxHeight = view.getHeight();
        }
    }

    public static void setMiniSize(FrameLayout fl_container) {
        if (fl_container != null) {
            ViewGroup.LayoutParams layoutParams = fl_container.getLayoutParams();
            // Layout params are changed in place on the container's existing params object.
            layoutParams.width = miniWidth;
            layoutParams.height = miniHeight;
        }
    }

    /**
     * Function 设置视频窗口大小为全屏
     * @param activity
     * @param fl_container
     */
    public static void setFullScreenSize(Activity activity, FrameLayout fl_container) {

        if (activity != null && fl_container != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            ViewGroup.LayoutParams layoutParams = fl_container.getLayoutParams();
            // Width and height are swapped: content captured as 1080 by 1920 in portrait yields a
            // container 1920 wide by 1080 tall.
            layoutParams.width = maxHeight;
            layoutParams.height = maxWidth;
        }

    }

}
