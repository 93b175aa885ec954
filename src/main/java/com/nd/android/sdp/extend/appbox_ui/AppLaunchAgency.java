/*
 * Picks a launcher from the app's numeric type and runs it: 1 is web, 2 is URL opener, 3 is
 * disabled and 4 is APK. Each call builds a fresh launcher, so no state carries over between
 * dispatches.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 应用调度类
 */
public class AppLaunchAgency {
    private static String TAG = "AppLaunchAgency";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动App
     * @param app 应用启动信息
     * @return 是否启动成功
     */
    public static boolean dispatch(Context context, AppCategoryItem app) {
        // Stays false when context or app is null, so dispatch returns false without ever reading
        // the type.
        boolean result = false;

        if (context != null && app != null) {
            AppLaunch appLaunch;
            switch (app.getType()) {
                case 1:
                    appLaunch = new WebAppLaunch();
                    break;
                case 2:
                    appLaunch = new UrlAppOpener();
                    break;
                case 3:
                    appLaunch = new DisabledAppLaunch();
                    break;
                case 4:
                    appLaunch = new ApkAppLaunch();
                    break;
                // An unknown type is logged and returns false at once, so execute is never
                // reached.
                default:
                    Logger.e(TAG, "App类型错误，错误类型为：" + app.getType());
                    return false;
            }
            // 启动应用
            result = appLaunch.execute(context, app);
        }
        return result;
    }
}
