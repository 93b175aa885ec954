/*
 * Collects app start-up timing and renders it by hand as JSON-shaped text. The text has a "total"
 * block with system-level detail steps, a "component_total" array of per-component costs with
 * their own detail steps, and an "info" block describing the app and device. Callers fill the bean
 * through setters and then call toString, which joins the text of TotalTimeCost, each
 * ComponentTimeCost and AppInfo in that order. AppInfo gathers all of its values in its
 * constructor from the AppFactory context, Build and system services. EventDetail is a plain
 * holder of a component id, an event name and start and end times.
 */
package com.nd.component.upload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StartTimeJsonBean{
    private static final String TAG =  StartTimeJsonBean.class.getName();
    private TotalTimeCost mTotalTimeCost;
    private List<ComponentTimeCost> mComponentTimeCostList;
    private AppInfo mAppInfo;
    /**
     * Only reachable through its getter and setter; toString does not write it.
     */
    private long mTimeTag;

    public StartTimeJsonBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TotalTimeCost getTotalTimeCost() {
        return mTotalTimeCost;
    }
    public void setTotalTimeCost(TotalTimeCost totalTimeCost) {
        this.mTotalTimeCost = totalTimeCost;
    }
    public List<ComponentTimeCost> getComponentTimeCostList() {
        return mComponentTimeCostList;
    }
    public void setComponentTimeCostList(List<ComponentTimeCost> mComponentList) {
        this.mComponentTimeCostList = mComponentList;
    }
    public AppInfo getAppInfo() {
        return mAppInfo;
    }
    public void setAppInfo(AppInfo mInfo) {
        this.mAppInfo = mInfo;
    }
    public long getTimeTag() {
        return mTimeTag;
    }
    public void setTimeTag(long mTimeTag) {
        this.mTimeTag = mTimeTag;
    }

    @Override
    public String toString(){
        // The output order is "{", the total block, the component array, the info block, and "}".
        // With two components, the array holds both objects joined by ",\n", and the last one is
        // followed by "\n". With a null or empty list, the array is printed empty.
        String str = "{";
        str += "\n";
        // Both mTotalTimeCost and mAppInfo must be set before this is called, because they are
        // used here without a null check.
        str += mTotalTimeCost.toString();
        str += "  \"component_total\": [\n";
        String component = "";
        if (mComponentTimeCostList != null && mComponentTimeCostList.size() > 0){
            Iterator<ComponentTimeCost> it = mComponentTimeCostList.iterator();
            while (it.hasNext()) {
                ComponentTimeCost FileBean = it.next();
                component += FileBean.toString();
                if (it.hasNext()){
                    component += ",\n";
                }else {
                    component += "\n";
                }
            }
        }
        str += component;
        str += "  ],\n";
        // TotalTimeCost text ends with "},\n" and AppInfo text has no trailing comma, so the
        // separators line up only in this order.
        str += mAppInfo.toString();
        str += "}";
        return str;
    }

    public static class TotalTimeCost {
        private String name;
        private String desc;
        private long cost;
        /**
         * Starts as an empty list. toString also accepts null here, and in both cases prints an
         * empty "childs" array.
         */
        private List<DetailTimeCost> sysTimeList;

        public TotalTimeCost(){
            sysTimeList = new ArrayList<>();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getCost() {
            return cost;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }

        public List<DetailTimeCost> getSysTimeList() {
            return sysTimeList;
        }

        public void setSysTimeList(List<DetailTimeCost> sysTimeList) {
            this.sysTimeList = sysTimeList;
        }

        /**
         * Detail entries are read straight from DetailTimeCost's private fields, which a nested
         * class may access. Costs are written as bare numbers, while name and desc are placed
         * between quotes as given.
         */
        public String toString(){
            String str = "";
            str += "  \"total\": {\n";
            str += "    \"name\": \"" + name + "\",\n";
            str += "    \"desc\": \"" + desc +  "\",\n";
            str += "    \"cost\": " + cost + ",\n";
            str += "    \"childs\": [\n";
            String set = "";
            if (sysTimeList != null && sysTimeList.size() > 0){
                Iterator<DetailTimeCost> it = sysTimeList.iterator();
                while (it.hasNext()) {
                    DetailTimeCost FileBean = it.next();
                    set += "     {\n";
                    set += "       \"name\": \"" + FileBean.name + "\",\n";
                    set += "       \"desc\": \"" + FileBean.desc + "\",\n";
                    set += "       \"cost\": " + FileBean.cost + "\n";
                    set += "     }";
                    // A comma follows every entry except the last, so three details give two
                    // separators.
                    if (it.hasNext()){
                        set += ",\n";
                    }else {
                        set += "\n";
                    }
                }
            }
            str += set;
            str += "    ]\n";
            str += "  },\n";
            return str;
        }

    }

    /**
     * Holds one component's name and total cost, plus its detail steps.
     */
    public static class ComponentTimeCost {
        private String name;
        private long cost;
        private List<DetailTimeCost> comTimeList;

        public ComponentTimeCost(){
            comTimeList = new ArrayList<>();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCost() {
            return cost;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }

        public List<DetailTimeCost> getComTimeList() {
            return comTimeList;
        }

        /**
         * Passing null here makes a later addDetailTimeCost call throw, because that method
         * appends to this list without a check.
         */
        public void setComTimeList(List<DetailTimeCost> initList) {
            this.comTimeList = initList;
        }

        public void addDetailTimeCost(DetailTimeCost timeCost){
            comTimeList.add(timeCost);
        }

        /**
         * Unlike the total block, this ends with "    }" and no separator, because
         * StartTimeJsonBean.toString adds the comma or newline between components.
         */
        public String toString(){
            String str = "";
            str += "    {\n";
            str += "      \"name\": \"" + name + "\",\n";
            str += "      \"cost\": " + cost + ",\n";
            str += "      \"childs\": [\n";
            String set = "";
            if (comTimeList != null && comTimeList.size() > 0 ){
                Iterator<DetailTimeCost> it = comTimeList.iterator();
                while (it.hasNext()) {
                    DetailTimeCost FileBean = it.next();
                    set += "        {\n";
                    set += "          \"name\": \"" + FileBean.name + "\",\n";
                    set += "          \"desc\": \"" + FileBean.desc + "\",\n";
                    set += "          \"cost\": " + FileBean.cost + "\n";
                    set += "        }";
                    if (it.hasNext()){
                        set += ",\n";
                    }else {
                        set += "\n";
                    }
                }
            }
            str += set;
            str += "      ]\n";
            str += "    }";
            return str;
        }
    }

    public static class DetailTimeCost {
        private String name;
        private String desc;
        private long cost;

        public DetailTimeCost(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The third argument is stored as cost; no time unit is enforced here.
         */
        public DetailTimeCost(String name, String desc, long time){
            this.name = name;
            this.desc = desc;
            this.cost = time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getCost() {
            return cost;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }
    }

    /**
     * 事件详情类
     */
    public static class EventDetail {
        /**
         * Public fields with no accessors; the begin and end times are in milliseconds, judging by
         * their names, and nothing here computes a difference.
         */
        public String componentId;
        public String eventName;
        //开始时间
        public long beginTimeMillis;
        //结束时间
        public long endTimeMillis;

        public EventDetail(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class AppInfo {
        private String app_id;
        private String package_name;
        private String app_name;
        private String platform;
        private String os_version;
        private String os_model;
        private String app_version;
        private String imei;
        private String uid;
        private String record_time;
        private Map<String, String> extras;
        /**
         * Everything is captured when the object is built, so record_time is the creation moment,
         * not the moment toString runs. The AppFactory context must be non-null, because
         * getPackageName is called on it directly.
         */
        public AppInfo(){
            Context context = AppFactory.instance().getApplicationContext();
            app_id = "com.nd.component";
            package_name = context.getPackageName();
            app_name = getAppName(context, package_name);
            platform = "Android";
            os_version = Build.VERSION.RELEASE;
            os_model = Build.MODEL;
            Logger.i(TAG, "versionCode:" + getVersionCode(context));
            Logger.i(TAG, "versionName:" + getVersionName(context));
            // The version name becomes app_version; the version code is only logged.
            app_version = getVersionName(context);
            imei = getImei(context);
            // Appending "" turns the uid into text, so 12345 becomes "12345".
            uid = AppFactory.instance().getUid() + "";
            record_time = getRecordTime();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String toString(){
            String str = "";
            str += "  \"info\": {\n";
            str += "    \"app_id\": \"" + app_id + "\",\n";
            str += "    \"package_name\": \"" + package_name + "\",\n";
            str += "    \"app_name\": \"" + app_name + "\",\n";
            str += "    \"platform\": \"" + platform + "\",\n";
            str += "    \"os_version\": \"" + os_version + "\",\n";
            str += "    \"os_model\": \"" + os_model + "\",\n";
            str += "    \"app_version\": \"" + app_version + "\",\n";
            str += "    \"imei\": \"" + imei + "\",\n";
            str += "    \"uid\": \"" + uid + "\",\n";
            str += "    \"record_time\": \"" + record_time + "\",\n";
            // The extras map is not read anywhere here; the output always writes an empty object.
            str += "    \"extras\": {}\n";
            str += "  }\n";
            return str;
        }

        private String getAppName(Context ctx, String packageName){
            // Stays "" when the package is not found, so app_name is then printed as an empty
            // string.
            String appName = "";
            try {
                PackageManager packageManager = ctx.getPackageManager();
                ApplicationInfo packageInfo = (packageManager.getApplicationInfo(packageName, 0));
                appName = packageInfo.loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "找不到AppName : " + e.getMessage());
            }
            return appName;
        }

        private String getVersionCode(Context ctx){
            String versionCode = "";
            try {
                PackageManager packageManager = ctx.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
                versionCode = packageInfo.versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "找不到VersionCode : " + e.getMessage());
            }
            return versionCode;
        }
        private String getVersionName(Context ctx){
            String versionName = "";
            try {
                PackageManager packageManager = ctx.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
                // The version name can be null when the manifest does not set one, and string
                // concatenation then prints it as null.
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "找不到VersionName : " + e.getMessage());
            }
            return versionName;
        }
        private String getImei(Context ctx){
            TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // The device id is returned as is. If it is null, toString writes the word null
            // between quotes.
            return tm.getDeviceId();
        }
        private String getRecordTime(){
            // The result is a local time such as yyyy-MM-ddTHH:mm:ss followed by a numeric zone
            // offset like +0800, in the default time zone. Locale.CHINA fixes the digits and
            // symbols used.
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.CHINA);
            long currentTime = System.currentTimeMillis();
            return time.format(currentTime);
        }
    }
}
