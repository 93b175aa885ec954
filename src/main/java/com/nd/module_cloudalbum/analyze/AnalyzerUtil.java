/*
 * Collects the values for one analytics event that records a visit to the album module: the
 * current hour slot, the app's version name and, when one is cached, the user's role. It then
 * passes them to DataAnalytics.logEventMap under the name cloudalbum_access. Separately,
 * getPageTitle maps an activity class to a fixed display title and falls back to the class name.
 */
package com.nd.module_cloudalbum.analyze;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.analyze.renrentong.RoleCache;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoInteractionActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AnalyzerUtil {
    /**
     * Builds a one-hour slot label from the device's local hour; at 14:30 the hour is 14 and the
     * result is "14-15", and at 23:10 the result is "23-24".
     */
    public static String getTimeSlot() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour + "-" + (hour + 1);
    }

    /**
     * Reads versionName for this app's own package; if the package lookup fails, the error is
     * logged and an empty string is returned.
     */
    public static String getVersionName(Context context) {
        String packageStr = context.getPackageName();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(packageStr, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            Log.e("AnalyzerUtil", "NameNotFoundException: ",e);
        }
        return versionName;
    }

    /**
     * Compares by class identity, so subclasses of the listed activities do not match and fall
     * through to their fully qualified class name; null gives an empty string.
     */
    public static String getPageTitle(Class cls){
        if(cls == null){
            return "";
        }
        if(cls == CloudalbumMainActivity.class){
            return "个人相册首页";
        } else if(cls == CloudalbumGroupPageActivity.class){
            return "班级相册首页";
        } else if(cls == CloudalbumlPhotoListActivity.class){
            return "相册列表";
        } else if(cls == CloudalbumPortraitActivity.class){
            return "形象照页面";
        } else if(cls == CloudalbumScanPhotoActivity.class){
            return "查看大图页";
        } else if(cls == CloudalbumUploadPhotoActivity.class){
            return "上传图片页面";
        } else if(cls == CloudalbumPhotoInteractionActivity.class){
            return "照片点赞评论页面";
        }
        return cls.getName();
    }

    /**
     * Each call sends one event whose keys are fixed labels; the role entry is added only when
     * RoleCache holds a non-empty role, so the map has either three or four entries.
     */
    public static void reportAccess(Context context){
        Map<String, String> map = new HashMap<String, String>();
        map.put("进入相册模板的人数", "次数");
        map.put("时间段", AnalyzerUtil.getTimeSlot());
        map.put("版本分布", AnalyzerUtil.getVersionName(context));
        String role = RoleCache.getInstance().getRole();
        if(!TextUtils.isEmpty(role)){
            map.put("角色分布", role);
        }
        // Sent through DataAnalytics as an onEventValue event; this does nothing if context is
        // null.
        DataAnalytics.logEventMap(context, "cloudalbum_access", map);
    }
}
