/*
 * Assembles report payloads about the device, the app and the device's current state. Device data
 * is computed once and persisted through an ActiveAndroid query, and app data is read from the
 * package manager. State data is pulled from the battery, network and location monitors plus the
 * memory and CPU utilities, so those monitors must already be started and initialised for their
 * values to be filled.
 */
package com.nd.log.logreport.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.activeandroid.query.Select;
import com.nd.log.logreport.model.AppMessage;
import com.nd.log.logreport.model.DeviceMessage;
import com.nd.log.logreport.model.DeviceStateMessage;
import com.nd.log.logreport.monitor.BatteryMonitor;
import com.nd.log.logreport.monitor.GpsMonitor;
import com.nd.log.logreport.monitor.NetMonitor;
import com.nd.sdp.imapp.fix.Hack;

public class CommonMessage {

    public CommonMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the first stored DeviceMessage row if one exists, so the values captured on the
     * first call, the resolution included, are reused afterwards. Only when no row exists are they
     * read from Build and the default display, then saved.
     */
    public static DeviceMessage getDeviceMessage(Context context) {
        DeviceMessage deviceInfoMessage = new Select().from(DeviceMessage.class).executeSingle();
        if (deviceInfoMessage == null) {
            deviceInfoMessage = new DeviceMessage();
            deviceInfoMessage.platform = "3002";
            deviceInfoMessage.deviceName = Build.MODEL;
            deviceInfoMessage.version = Build.VERSION.RELEASE;
            deviceInfoMessage.supported = Build.CPU_ABI + "," + Build.CPU_ABI2;

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm1.getDefaultDisplay().getMetrics(dm);
            // Height comes first, so a display 1080 wide and 1920 tall gives "1920x1080".
            deviceInfoMessage.resolution = dm.heightPixels + "x" + dm.widthPixels;
            deviceInfoMessage.save();
        }
        return deviceInfoMessage;
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException; versionCode is stored as
     * its decimal string, so 12 becomes "12".
     */
    public static AppMessage getAppMessage(Context context, String clientId){
        AppMessage appInfoMessage = null;
        try{
            PackageManager packageManager = context.getApplicationContext()
                    .getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);

            appInfoMessage = new AppMessage();
            appInfoMessage.appName = (String) packageManager.getApplicationLabel(applicationInfo);
            appInfoMessage.version = packageInfo.versionName;
            appInfoMessage.versionCode = packageInfo.versionCode + "";
            appInfoMessage.packageName = packageInfo.packageName;

            appInfoMessage.clientId = clientId;

        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return appInfoMessage;
    }

    public static DeviceStateMessage getDeviceStateMessage(Context context){
        DeviceStateMessage deviceStateMessage = new DeviceStateMessage();
        // Any exception stops filling at that step, and the partly filled object is still
        // returned; a failing CPU read, for example, leaves network, carrier, location, dns and ip
        // unset.
        try {
            deviceStateMessage.memory = MemoryUtil.getProcessMemeryInfo(context);
            deviceStateMessage.battery = BatteryMonitor.getInstance().getBatteryPercent();
            int[] cpuRate = CpuUtil.getProcessCpuRate();
            deviceStateMessage.cpuTotal = cpuRate[0];
            deviceStateMessage.cpuProcess = cpuRate[1];
            deviceStateMessage.network = NetMonitor.getInstance().getNewWorkType(context);
            deviceStateMessage.carrier = NetMonitor.getInstance().getCarrier(context);
            deviceStateMessage.location = GpsMonitor.getInstance().getLocation();
            deviceStateMessage.dns = NetMonitor.getInstance().getDns();
            deviceStateMessage.ip = NetMonitor.getInstance().getIp();
        }catch(Exception e){
            e.printStackTrace();
        }
        return deviceStateMessage;
    }
}
