/*
 * Tells whether the current process is the one that hosts the download service. The stored service
 * type picks RemoteDownloadService or LocalDownloadService, the package manager gives the process
 * name declared for that service, and this is compared with the current process's name as found
 * through ActivityManager.
 */
package com.nd.sdp.ele.android.download.core.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Process;

import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.proxy.local.LocalDownloadService;
import com.nd.sdp.ele.android.download.core.service.proxy.remote.RemoteDownloadService;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ProcessUtil {

    public ProcessUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True when this process is the one the download service of the stored service type runs in
     * (the process named for it in the manifest).
     */
    public static boolean isDownloadProcess(Context context) {
        Class<?> service = new ServicePrefCache(context).getServiceType() == ServiceType.REMOTE
                ? RemoteDownloadService.class : LocalDownloadService.class;
        String serviceProcess;
        try {
            ServiceInfo info = context.getPackageManager()
                    .getServiceInfo(new ComponentName(context, service), 0);
            serviceProcess = info.processName;
        } catch (Exception e) {
            // A service missing from the manifest, or any other lookup error, counts as not the
            // download process.
            return false;
        }
        return serviceProcess != null && serviceProcess.equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                // Matches the running processes by pid. When the list is missing or lacks this
                // pid, the application's default process name is returned, which need not be this
                // process's name.
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getApplicationInfo().processName;
    }
}
