/*
 * Decides whether the app now in the foreground is acceptable. checkActivity asks
 * getCurrentPackageName for the foreground package. Below Lollipop that comes from the top running
 * task; from Lollipop on it comes from a reflective scan of running processes. The package is then
 * compared with the caller's own package and with a list of system packages. That list is built
 * from PackageManager on first use and kept in a static field shared by every call.
 */
package com.nd.sdp.uc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AntiHijackingUtil {

    private static final String TAG = "AntiHijackingUtil";

    //Hide inner api
    private static final int START_TASK_TO_FRONT = 2;
    /**
     * Package names whose FLAG_SYSTEM bit is set; getSystemPackages fills this on first use and
     * reuses it while it stays non-empty.
     */
    private static List<String> sSystemPackages = new ArrayList<>();

    public AntiHijackingUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean checkActivity(Context context) {
        // Starts false and becomes true when the foreground package is empty or null, equals
        // context.getPackageName(), or appears in the system list. Only a non-empty foreign
        // package missing from that list yields false, and only after the whole list has been
        // walked.
        boolean isSafety = false;
        String runningActivityPackageName = getCurrentPackageName(context);
        if (!TextUtils.isEmpty(runningActivityPackageName)
                && !TextUtils.equals(runningActivityPackageName, context.getPackageName())
                ) {
            for (String safePack : getSystemPackages(context)) {
                if (TextUtils.equals(safePack, runningActivityPackageName)) {
                    isSafety = true;
                    break;
                }
            }
        } else {
            isSafety = true;
        }
        return isSafety;
    }

    private static String getCurrentPackageName(Context context){
        String packageName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            packageName = getCurrentPackageNameLollipop(context);
        } else {
            // Below Lollipop the package of the top activity of the first task from
            // getRunningTasks(1) is used; get(0) throws if that list is empty.
            packageName = ((ActivityManager.RunningTaskInfo)((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1).get(0)).topActivity.getPackageName();
        }
        return packageName;
    }

    private static List<String> getSystemPackages(Context context) {
        if (sSystemPackages.isEmpty()) {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            // The sort by display name only orders the cached list; membership depends solely on
            // FLAG_SYSTEM.
            Collections.sort(applicationInfos, new ApplicationInfo.DisplayNameComparator(pm));
            for (ApplicationInfo app : applicationInfos) {
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    sSystemPackages.add(app.packageName);
                }
            }
        }
        return sSystemPackages;
    }

    private static String getCurrentPackageNameLollipop(Context context) {
        ActivityManager.RunningAppProcessInfo currentInfo = null;
        String pkgName = null;

        try {
            // Any failure in this block is logged and leaves pkgName null, including a missing
            // processState field or a failing getInt. checkActivity then treats that null as safe.
            Field field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
            for (int i = 0; i < appList.size(); i++) {
                ActivityManager.RunningAppProcessInfo app = appList.get(i);
                // The first process that is both IMPORTANCE_FOREGROUND and in state
                // START_TASK_TO_FRONT is taken. Its processName is returned as the package name.
                if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Integer state = field.getInt(app);
                    if (state == START_TASK_TO_FRONT) {
                        currentInfo = app;
                        break;
                    }
                }
            }
            if (currentInfo != null) {
                pkgName = currentInfo.processName;
            }
        } catch (Exception e) {
            Logger.w(TAG, "getCurrentPackageNameLollipop:" + e.getMessage());
        }
        return pkgName;
    }
}
