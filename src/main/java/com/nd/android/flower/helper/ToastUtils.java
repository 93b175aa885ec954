/*
 * Shows custom-view toasts and checks whether the app may draw overlay windows. showToast inflates
 * a layout, puts the text in it and places the toast at the bottom centre, lifted by a margin from
 * a dimension resource; showToastRes resolves a string first. canDrawOverlays answers true below
 * API 21, otherwise asks Settings.canDrawOverlays and falls back to an app-ops check by reflection
 * when that method is missing.
 */
package com.nd.android.flower.helper;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.flower.R;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;

public class ToastUtils {


    public static void showToast(Context context,String text){
        if(context != null) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.flower_send_toast_view, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_flower_send_toast_text);
                tv.setText(text);
                // A new Toast per call; nothing is shared between calls.
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, context.getResources().getDimensionPixelOffset(R.dimen.flower_send_toast_bottom_margin));
                toast.setView(view);
                toast.show();
            } catch (Exception e) {
                // Inflation or resource failures are logged, not thrown, so the caller sees no
                // toast and no error.
                Logger.e("ToastUtils", e.getMessage());
            }
        }
    }

    public static void showToastRes(Context context,int stringId){
        if(context != null) {
            showToast(context, context.getString(stringId));
        }
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean canDrawOverlays(Context activity) {

        boolean result = true;

        // Below API 21 drawing overlays counts as allowed without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // < 21
            result = true;
        } else {
            try {
                // Where Settings.canDrawOverlays does not exist the call throws NoSuchMethodError,
                // which sends this path to the app-ops check.
                result = Settings.canDrawOverlays(activity);
            } catch (NoSuchMethodError e) {
                result = checkOverlayOp(activity);
            }
        }

        return result;
    }


    /**
     * Calls the hidden checkOp by reflection; any failure counts as not allowed.
     */
    private static boolean checkOverlayOp(Context context) {
        boolean result = false;
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = AppOpsManager.class;
            Method dispatchMethod = clazz.getMethod("checkOp", int.class, int.class, String.class);
            //AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
            int mode = (int) dispatchMethod.invoke(manager, 24,
                    Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            // Any mode other than MODE_ALLOWED gives false.
            result = (AppOpsManager.MODE_ALLOWED == mode);

        } catch (Exception e) {
            Logger.e("ToastUtils", e.getMessage());
        }

        return result;
    }

}
