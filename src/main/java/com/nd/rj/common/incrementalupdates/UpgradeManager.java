/*
 * Runs update checks and reports each outcome through a CheckUpgradeProcess chosen by check type
 * (manual or automatic). A check first rules out the ":upgrade" process, unwritable external
 * storage, an invalid parameter and an update already in progress. It may then ask a running
 * IncrementalUpdatesService whether it is forcing an upgrade, and otherwise starts a
 * CheckVersionTask when online. Each check that gets that far cancels the pending recheck and
 * schedules a new automatic one an hour later, so the checks form a repeating chain. Static state
 * shared across the process holds the updating flag, a cached MD5, the notification icons and the
 * exit callback.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.activity.ForceUpgradeInterceptDialogActivity;
import com.nd.rj.common.incrementalupdates.activity.UpgradeDialogActivity;
import com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState;
import com.nd.rj.common.incrementalupdates.interfaces.ExitSoftwareInterface;
import com.nd.rj.common.incrementalupdates.process.AutoCheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.process.ManualCheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class UpgradeManager {
    public static final String TAG = UpgradeManager.class.getSimpleName();
    public UpgradeManager() {
    }

    /**
     * Shared by both check entry points: while it is true they call isUpdatingProcess instead of
     * checking, and they schedule no recheck.
     */
    private static final AtomicBoolean sIsUpdating = new AtomicBoolean(false);
    public static boolean isUpdating() {
        return sIsUpdating.get();
    }
    public static void setUpdateState(boolean aIsUpdating){
        sIsUpdating.set(aIsUpdating);
    }

    public static enum CheckUpgradeType {
        AUTO_CHECK,
        MANUAL_CHECK,
    }

    /**
     * Read and written only under the UpgradeManager class lock, in the two methods below.
     */
    private static String sCachedCurMd5 = null;

    public static void cacheCurMd5(String curMd5){
        synchronized(UpgradeManager.class){
            sCachedCurMd5 = curMd5;
        }
    }

    public static String getCachedCurMd5(){
        String ret = null;
        synchronized(UpgradeManager.class){
            ret = sCachedCurMd5;
        }
        return ret;
    }

    static final long AUTO_CHECK_INTERVAL = 300 * 10000;
    public static final String NOTIFY_CHECK_UPGRADE_RESULT = "notify_check_upgrade_result";
    /**
     * Package-visible, so code in this package can set it. hasNewVersion(Context) tests it before
     * looking at stored data.
     */
    static boolean sHasNewVersion = false;

    //icon of Notification 
    private static int NotificationIcon = 0;
    private static int NotificationSmallIcon = 0;

    private static ExitSoftwareInterface sExitSoft = null;
    /**
     * One scheduler thread runs the delayed rechecks. sSF holds the pending one so that the next
     * check can cancel it first.
     */
    private static final ScheduledExecutorService sSES = Executors.newSingleThreadScheduledExecutor();
    private static volatile ScheduledFuture<?> sSF; 

    @Deprecated
    public static boolean hasNewVersion() {
        return sHasNewVersion;
    }

    /**
     * Falls back to the version code stored by Storage. For example, stored 12 against installed
     * 11 gives true, and stored 11 against installed 11 gives false.
     */
    public static boolean hasNewVersion(Context ctx) {
        if (sHasNewVersion) {
            return true;
        }
        int curVersionCode = Utils.getVersionCode(ctx);
        Storage.CheckInfo info = Storage.getCheckInfo(ctx);
        if (info.mVersionCode > curVersionCode) {
            return true;
        }
        return false;
    }

    public static void setExitSoftInterface(ExitSoftwareInterface exitSoft) {
        UpgradeManager.sExitSoft = exitSoft;
    }

    /**
     * Does nothing until setExitSoftInterface has supplied a callback.
     */
    public static void exitSoft() {
        if (sExitSoft != null) {
            sExitSoft.exitSoftware();
        }
    }

    /**
     * A stored time of -1 means no forced update is recorded. If the time is set and less than
     * 3500 ms old (for example, stored T and now T+1000), it clears the time to -1 and refuses
     * this launch once. The next call then returns true.
     */
    public static boolean allowLaunchApp(Context ctx){
        long updateTime = Storage.getForceUpdateTime(ctx);
        if (updateTime == -1) {
            return true;
        } else {
            if (System.currentTimeMillis() - updateTime >= 3500) {
                return true;
            } else {
                Storage.setForceUpdateTime(ctx, -1);
                return false;
            }
        }
    }

    /**  
     *  Service connection with no-op callbacks
     */  
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override 
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override 
        public void onServiceDisconnected(ComponentName name) {

        }
    }; 

    /**
     * Sets the notification icons.
     * @param bigIcon
     * @param smallIcon
     */
    public static void setNotificationIcon(int bigIcon, int smallIcon) {
        // Kept in static fields and read back through the two getters below. Both are 0 until this
        // is called.
        NotificationIcon = bigIcon;
        NotificationSmallIcon = smallIcon;
    }
    public static int getNotificationIcon() {
        return NotificationIcon;
    }
    public static int getNotificationSmallIcon() {
        return NotificationSmallIcon;
    }

    /**
     * @param ctx
     * @param checkType 
     * @param param 
     */
    public static void checkUpgrade(final Context ctx, CheckUpgradeType checkType, final CheckUpgradeParam param){
        // A check in the ":upgrade" process returns at once, so the check never runs inside the
        // update service's own process.
        String upgradeServiceProcessName = ctx.getApplicationInfo().packageName+ ":upgrade";
        // Returns "" when no running process matches this pid. The comparison then fails and the
        // check goes on.
        String curProcessName = getCurPorcessName(ctx);
        if (curProcessName.equalsIgnoreCase(upgradeServiceProcessName)) {
            LogUtil.d(TAG, "  curProcessName.equalsIgnoreCase(upgradeServiceProcessName) = true");
            return;
        }

        if (checkType == null) {
            return;
        }

        // MANUAL_CHECK picks the manual process. Every other non-null type, which is only
        // AUTO_CHECK, picks the automatic one.
        CheckUpgradeProcess process = null;
        if (checkType == CheckUpgradeType.MANUAL_CHECK) {
            process = new ManualCheckUpgradeProcess();
        } else {
            LogUtil.d(TAG, "  new AutoCheckUpgradeProcess()");
            process = new AutoCheckUpgradeProcess();		
        }

        // Storage writability is tested before parameter validity. Either failure is reported to
        // the process and returns without scheduling a recheck.
        if (!Utils.isExternalStorageWriteable()) {
            process.externalStorageNotWriteableProcess(ctx);
            return;
        } else {
            if (param == null || !param.isObjectValid()){
                process.checkFailedProcess(ctx);
                return;
            }
        }
        if(isUpdating()){
            process.isUpdatingProcess(ctx);
        }else{
            // isUpgradeServiceRunning returns true unless bindService throws. So whenever the
            // service is listed as running, this check ends here and the result comes later from
            // the bound service's callback.
            if (isUpgradeServiceExist(ctx, IncrementalUpdatesService.class)) {
                //Determine whether the mandatory upgrade
                if(isUpgradeServiceRunning(ctx, IncrementalUpdatesService.class, process))
                {
                    return;
                }
            }
            if (Utils.isOnline(ctx)) {
                // The task gets the app name and path from param and also receives param itself as
                // its argument.
                new CheckVersionTask(ctx, param.getAppName(), param.getAppPath(), process).execute(param);
            } else {
                process.offlineProcess(ctx);
            }
            // Cancelling under the class lock keeps at most one pending recheck from this path.
            // cancel(true) also interrupts it if it is already running.
            synchronized(UpgradeManager.class) {
                if (sSF != null) {
                    sSF.cancel(true);
                    sSF = null;
                }
            }
            // Each recheck runs as AUTO_CHECK with the same param on the application context, and
            // it schedules the following one. Checks therefore repeat every 3600 seconds (one
            // hour) until a guard returns early.
            sSF = sSES.schedule(new Runnable(){
                public void run() {
                    UpgradeManager.checkUpgrade(ctx.getApplicationContext(), CheckUpgradeType.AUTO_CHECK, param);
                }
            }, 3600L, TimeUnit.SECONDS);
        }
    }

    /**
     * Shows the forced-upgrade intercept dialog.
     * @param ctx
     */
    private static void showForceUpdateInterceptDialog(Context ctx) {
        try {
            Intent intent = new Intent(ctx, ForceUpgradeInterceptDialogActivity.class);
            // NEW_TASK is required because ctx may be a non-Activity context. If the activity
            // cannot be found, a toast is shown instead.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(ctx, R.string.inc_upgrade_force_updating, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getCurPorcessName
     * @param ctx
     */
    private static String getCurPorcessName(Context ctx) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the name of the current process by matching its pid among the running app
        // processes.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        return processName;
    }

    /**
     *  Without hint of checking for updates
     */  

    public static void checkUpgradeWithOutTips(final Context ctx, CheckUpgradeType checkType, final CheckUpgradeParam param){
        // Unlike checkUpgrade, this tests the updating flag first and skips the running-service
        // query. Its recheck still goes through checkUpgrade, so later rechecks do include that
        // query.
        String upgradeServiceProcessName = ctx.getApplicationInfo().packageName+ ":upgrade";
        String curProcessName = getCurPorcessName(ctx);
        if (curProcessName.equalsIgnoreCase(upgradeServiceProcessName)) {
            LogUtil.d(TAG, "  curProcessName.equalsIgnoreCase(upgradeServiceProcessName) = true");
            return;
        }
        if (checkType == null) {
            return;
        }

        CheckUpgradeProcess process = null;
        if (checkType == CheckUpgradeType.MANUAL_CHECK) {
            process = new ManualCheckUpgradeProcess();
        } else {
            LogUtil.d(TAG, "  new AutoCheckUpgradeProcess()");
            process = new AutoCheckUpgradeProcess();		
        }

        if(isUpdating()){
            process.isUpdatingProcess(ctx);
            return;
        }else if (!Utils.isExternalStorageWriteable()) {
            process.externalStorageNotWriteableProcess(ctx);
            return;
        } else {
            if (param == null || !param.isObjectValid()){
                process.checkFailedProcess(ctx);
                return;
            }
        }
        if (Utils.isOnline(ctx)) {
            new CheckVersionTask(ctx, param.getAppName(), param.getAppPath(), process).execute(param);
        } else {
            process.offlineProcess(ctx);
        }
        synchronized(UpgradeManager.class) {
            if (sSF != null) {
                sSF.cancel(true);
                sSF = null;
            }
        }
        sSF = sSES.schedule(new Runnable(){
            public void run() {
                UpgradeManager.checkUpgrade(ctx.getApplicationContext(), CheckUpgradeType.AUTO_CHECK, param);
            }
        }, 3600L, TimeUnit.SECONDS);
    }

    /**  
     *  Whether check server is running
     */  
    private static boolean isUpgradeServiceRunning(final Context ctx, Class<?> serviceClass,final CheckUpgradeProcess process) {
        // Stays true whenever the bindService call returns without throwing, whether or not the
        // service ever connects. The actual outcome is delivered in onServiceConnected.
        boolean ret = true;
        try {

            Intent serviceIntent =new Intent(ctx, IncrementalUpdatesService.class);
            ctx.bindService(serviceIntent,new ServiceConnection(){
                        public void onServiceConnected(ComponentName className, IBinder service) {

                            // A null binder is skipped, but the connection is still unbound below.
                            if(service!=null){
                                UpdateServiceState mRemote = UpdateServiceState.Stub.asInterface(service);
                                try {
                                    // A forced update shows the intercept dialog when online and
                                    // reports offline otherwise. A service that is not forcing an
                                    // update is reported as updating in progress.
                                    if(mRemote.isForceUpdate()){
                                        if (Utils.isOnline(ctx)) {
                                            LogUtil.d("test", "\u670d\u52a1\u5f3a\u5236\u5347\u7ea7\uff0c\u6709\u7f51\u7edc");
                                            showForceUpdateInterceptDialog(ctx);
                                        } else {
                                        	LogUtil.d("test", "\u670d\u52a1\u5f3a\u5236\u5347\u7ea7\uff0c\u6ca1\u6709\u7f51\u7edc");
                                            process.offlineProcess(ctx);
                                        }
                                    }else{
                                    	LogUtil.d("test", "\u670d\u52a1\u975e\u5f3a\u5236\u5347\u7ea7\uff0c\u6b63\u5728\u66f4\u65b0\u4e2d");
                                        process.isUpdatingProcess(ctx);
                                   
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }  
                            }
                            // Unbinding after one query makes each binding a one-shot state check.
                            ctx.unbindService(this);
                        }
                        public void onServiceDisconnected(ComponentName className) {
                        }},
                    Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**  
     *  Inspection server is already running
     */  
    private static boolean isUpgradeServiceExist(Context ctx, Class<?> serviceClass) {
        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches running services by class name only. Any exception while listing them gives
            // false.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
            Iterator<ActivityManager.RunningServiceInfo> iter = serviceList.iterator();
            while(iter.hasNext())
            {
                ActivityManager.RunningServiceInfo mRunningService = iter
                        .next();
                if (serviceClass.getName().equals(mRunningService.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**  
     *   Pop-up dialog
     */ 
    public static void popupUpgradeDialog(Context ctx, String appName, String appPath, UpgradeInfo info)  {

        Intent intent = new Intent(ctx, UpgradeDialogActivity.class);
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_name", appName);
        intent.putExtra("update_info",info);
        intent.putExtra("app_path",appPath);
        ctx.startActivity(intent);
    }

    /**  
     *   Manually check
     */ 
    public static UpgradeDialog popupUpgradeDialog(Context ctx, ManualUpgradeParam manualUpgradeParam,DialogInterface.OnClickListener listener){
        // Builds the dialog with getDialog before returning it, so the caller gets the dialog
        // already set up with the listener.
        UpgradeDialog upgradeDialog = new UpgradeDialog(ctx,manualUpgradeParam);
        upgradeDialog.getDialog(listener);
        return upgradeDialog;
    }

    public static UpgradeDialog popupUpgradeDialog(Context ctx, ManualUpgradeParam manualUpgradeParam,DialogInterface.OnClickListener listener,String othermd5){
        UpgradeDialog upgradeDialog = new UpgradeDialog(ctx,manualUpgradeParam);
        // The other MD5 is set before getDialog is called.
        upgradeDialog.setOtherMD5(othermd5);
        upgradeDialog.getDialog(listener);
        return upgradeDialog;
    }

}
