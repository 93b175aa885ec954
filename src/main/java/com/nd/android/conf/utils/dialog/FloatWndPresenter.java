/*
 * Checks whether the app may draw floating windows and reports the outcome to a supplied event
 * listener. On API 23 and above, doCheck first tests the system overlay permission. When that is
 * granted, or on older versions, devices detected as Flyme or MIUI are further probed through
 * AppOpsManager.checkOp by reflection, or through an application flag bit on older MIUI; all other
 * devices pass. Each denial also posts a notification that leads the user to a settings screen, so
 * a check has a visible side effect.
 */
package com.nd.android.conf.utils.dialog;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.util.BuildProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 检测权限，平台差异化代码
 */
public class FloatWndPresenter implements IDialogDeviceMonitor {

    /**
     * May be null, in which case doCheck runs no check and reports nothing.
     */
    private IDialogDeviceEvent mDeviceEvent;
    private final static String TAG = "FloatWndPresenter";
    private Context context;
    /**
     * MIUI：ro.miui.ui.version.name
     */
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    /**
     * MIUI：ro.miui.ui.version.code
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    /**
     * MIUI：ro.miui.internal.storage
     */
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    public FloatWndPresenter(Context context, IDialogDeviceEvent mDeviceEvent) {
        this.context = context;
        this.mDeviceEvent = mDeviceEvent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private IDialogDeviceEvent.Result isFloatWindowOpAllowed() {
        IDialogDeviceEvent.Result result;
        int version = android.os.Build.VERSION.SDK_INT;
        // Missing overlay permission takes priority over every vendor check and is reported as
        // NO_OVERLAY.
        if (android.os.Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            pushNotification(context, R.drawable.conf_teleconference_answer_hangup_normal, R.string.conf_common_notify);
            result = IDialogDeviceEvent.Result.NO_OVERLAY;
        } else {
            if (isFlyme() || isMIUI()) {
                // From API 19 the vendor check asks checkOp about op 24; below that only MIUI has
                // a fallback test, and Flyme is reported OK.
                if (version >= 19) {
                    if (checkOp(context, 24)) {
                        result = IDialogDeviceEvent.Result.OK;
                    } else {
                        pushNotification(context, R.drawable.conf_teleconference_answer_hangup_normal, R.string.conf_common_notify);
                        result = IDialogDeviceEvent.Result.NO_POPWINDOW;
                    }
                } else if (isMIUI()) {
                    // 低版本MIUI通过应用flags中的 1 << 27 位判断悬浮窗权限
                    if ((context.getApplicationInfo().flags & 0x8000000) == 0x8000000) {
                        result = IDialogDeviceEvent.Result.OK;
                    } else {
                        pushNotification(context, R.drawable.conf_teleconference_answer_hangup_normal, R.string.conf_common_notify);
                        result = IDialogDeviceEvent.Result.NO_POPWINDOW;
                    }
                } else {
                    result = IDialogDeviceEvent.Result.OK;
                }
            } else {
                result = IDialogDeviceEvent.Result.OK;
            }
        }
        return result;
    }

    /**
     * Calls the hidden checkOp by reflection with the calling uid and this package name. Only
     * MODE_ALLOWED counts; any of the three caught reflection failures, or an API below 19, yields
     * false, which the caller reports as NO_POPWINDOW.
     */
    private boolean checkOp(Context context, int op) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = manager.getClass();
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                return AppOpsManager.MODE_ALLOWED == property;
            } catch (NoSuchMethodException e) {
                DebugUtils.loges(TAG, e);
            }
            catch (IllegalAccessException e) {
                DebugUtils.loges(TAG, e);
            }
            catch (InvocationTargetException e) {
                DebugUtils.loges(TAG, e);
            }
        }
        return false;
    }

    private boolean isMIUI() {
        BuildProperties prop = null;
        try {
            prop = BuildProperties.newInstance();
            // Any one of the three build properties being present is enough to count as MIUI.
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (final IOException e) {
            DebugUtils.loges(TAG, e);
            return false;
        } finally {
            if (prop != null) {
                prop.close();
            }
        }
    }

    /**
     * 魅族机型：先检测Build中是否有hasSmartBar方法，
     * 取不到该方法时再根据厂商名判断
     */
    private boolean isFlyme() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (NoSuchMethodException e) {
            // The manufacturer match is case-sensitive, so "meizu" in lower case would not match.
            return Build.MANUFACTURER.indexOf("Meizu") != -1 || Build.MANUFACTURER.indexOf("魅族") != -1;
        } catch (SecurityException e) {
            return Build.MANUFACTURER.indexOf("Meizu") != -1 || Build.MANUFACTURER.indexOf("魅族") != -1;
        }
    }

    /**
     * Always returns 0; the real outcome goes through onReceive, whose boolean result is ignored
     * here.
     */
    @Override
    public int doCheck() {
        if (mDeviceEvent != null) {
            IDialogDeviceEvent.Result result = this.isFloatWindowOpAllowed();
            mDeviceEvent.onReceive(result);
        }
        return 0;
    }

    @Override
    public IDialogDeviceEvent getDeviceEvent() {
        return mDeviceEvent;
    }

    /**
     * Picks the notification from the current state. Without overlay permission on API 23 and
     * above, a tap opens this package's overlay permission screen in a new task, posted through
     * the application context. Otherwise a tap opens general settings. A null context posts
     * nothing.
     */
    public static void pushNotification(Context ctx, int smallIconRes, int titleRes) {
        if (null != ctx) {
            if (android.os.Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(ctx)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + ctx.getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RemindUtils.instance.pushNotification(ctx.getApplicationContext(), smallIconRes, titleRes, R.string.conf_permission_miss_overlay_click, intent);
            } else {
                RemindUtils.instance.pushNotification(ctx, smallIconRes, titleRes, R.string
                    .conf_permission_miss_float_windows_click, Settings.ACTION_SETTINGS);
            }
        }
    }

}
