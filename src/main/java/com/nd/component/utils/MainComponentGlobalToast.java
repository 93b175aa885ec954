/*
 * Shows one shared Toast for the whole process, reusing a single instance and replacing its text
 * on later calls. Each showToast call first cancels any pending hide. It returns without showing
 * anything when the app's process is neither foreground nor visible. Otherwise it shows the text
 * and schedules hideToastRunnable to cancel the toast after the given duration. The static toast,
 * handler and runnable are shared by all callers, so a newer call changes the timing of an earlier
 * one.
 */
package com.nd.component.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 全局的toast提示框，在application里面，不限制activity
 * <p>如果app在退到后台时，这个提示框不会出现。</p>
 */
public final class MainComponentGlobalToast {
    /**
     * 默认间隔2秒
     */
    private static final int DEFAULT_DURATION = 2000;
    private static Toast mToast;
    /**
     * The handler is created during class initialization, so it binds to the Looper of the thread
     * that first loads this class. That thread must have a Looper.
     */
    private static Handler mHandler = new Handler();

    /**
     * 清除toast提示框的任务
     */
    private static Runnable hideToastRunnable = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
            }
        }
    };

    private MainComponentGlobalToast() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示提示框
     *
     * @param ctx
     * @param text 文字内容
     */
    public static void showToast(Context ctx, String text, int duration) {
        if (ctx != null) {
            // The application context is used so that the cached toast does not keep an activity
            // reachable.
            ctx = ctx.getApplicationContext();
        }

        // Removing the pending hide first restarts the timer on every call. For example, with
        // duration 0, calls at 0 ms and at 1500 ms cancel the toast at 3500 ms, not at 2000 ms.
        mHandler.removeCallbacks(hideToastRunnable);
        // if app run in background, this toast will not show
        // 在后台的app，不弹出toast
        if (isBackgroundRunning(ctx)) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            if (mToast != null) {
                mToast.setText(text);
            } else {
                mToast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
            }
            // Only a duration of 0 selects the 2000 ms default. The toast is created with
            // LENGTH_SHORT, so the delayed cancel can cut the display short but cannot extend it.
            int displayDuration = duration == 0 ? DEFAULT_DURATION : duration;
            // 经过间隔时间后，清除toast信息
            mHandler.postDelayed(hideToastRunnable, displayDuration);
            mToast.show();
        }
    }

    /**
     * 显示提示框
     *
     * @param ctx
     * @param resId 字符串资源文件ID
     */
    public static void showToast(Context ctx, int resId, int duration) {
        if (ctx != null) {
            Context applicationContext = ctx.getApplicationContext();
            // Nothing is shown for a null context or a resource id of 0 or below.
            if (resId > 0) {
                showToast(applicationContext, applicationContext.getResources().getString(resId), duration);
            }
        }
    }

    /**
     * 判断app是否后台运行，importance既不是IMPORTANCE_FOREGROUND也不是IMPORTANCE_VISIBLE即为后台运行
     *
     * @param context 上下文
     */
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // find out the running processes
            List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
            // find out our process
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                // The first listed process whose name starts with the package name decides the
                // result. This can be a secondary process whose name only begins with the package
                // name.
                if (process.processName.startsWith(context.getPackageName())) {
                    boolean isBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process
                            .importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                    return isBackground;
                }
            }
        }
        // When no ActivityManager is available or no process matches, the app is treated as
        // foreground.
        return false;
    }
}
