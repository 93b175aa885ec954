/*
 * Routes the host Application's lifecycle events into the app factory. onCreate does nothing in a
 * process that ImProcUtils reports as an IM secondary process. Otherwise it may store the
 * certificate and start a background signature check, then creates the static AppDelegate and
 * initializes AppFactory with the component entries chosen for the app's current language.
 * onTerminate, onLowMemory and onTrimMemory return early in quick-start processes; otherwise they
 * call every registered IApplicationCallback while holding that list's lock. onTerminate then
 * tears down AppFactory and releases the AppDelegate, so it expects onCreate to have run earlier
 * in the same process.
 */
package com.nd.smartcan.appfactory.delegate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.module.improc.ImProcUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.AppDelegate;

import java.util.HashMap;
import java.util.List;

public class ClassDelegate {

    private static final String TAG = "ClassDelegate";

    /**
     * Created by onCreate and released by onTerminate; stays null in a process where onCreate
     * skips initialization.
     */
    private static AppDelegate mAppDelegate = null;

    /**
     * Created when the class loads with no Looper argument, so it posts to the looper of the
     * thread that first loads this class; the check thread uses it to show its toast.
     */
    private static Handler mHandler = new Handler();
    public static void onCreate(Application mContext, IAppCertificate iCertificate,
                                HashMap<String, List<ComponentEntry>> componentEntryMap){

        // When true, the whole factory setup below is skipped for this process.
        boolean isImNotFactoryInitial = ImProcUtils.isCurProcBelongToIMSecondProc(mContext);
        Log.w("ContainerApplication", "当前进程是否属于 isCurProcBelongToIMSecondProc  " + isImNotFactoryInitial);
        if (!isImNotFactoryInitial) {
            // Certificate storage and the signature check are skipped when the certificate's
            // public key equals the literal "ContainerApplication"; the delegate and factory setup
            // still run.
            if(!"ContainerApplication".equals(iCertificate.getPublicKey())){
                beforeCreate(mContext, iCertificate);
            }
            mAppDelegate = new AppDelegate(mContext, false);
            afterCreate(mContext, componentEntryMap);
        }


    }

    /**
     * Stores the certificate under the key "AppFactoryCertificate", starts the check thread and
     * returns without waiting for the check to finish.
     */
    private static void beforeCreate(final Context mContext, IAppCertificate iCertificate) {
        //将应用证书存储在管理类中
        AppICerManager.instance().setICertificate("AppFactoryCertificate", iCertificate);

        // The time measured here covers only starting the thread, not the check itself; if start()
        // returns 3 ms after this line, "3" is reported below.
        long time = System.currentTimeMillis();
        //检测应用签名
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Log.w(TAG, "检测应用签名");
                    // 19 is the lowest Android thread priority, so the check yields to startup
                    // work.
                    Process.setThreadPriority(19);
                    boolean pass = AppCertUtils.isAPKNotBeChange(mContext);
                    if (!pass) {
                        Log.w(TAG, "应用签名不一致,退出应用");
                        // The toast is posted through the handler instead of being shown directly
                        // from this background thread.
                        mHandler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(mContext, R.string.appfactory_apk_changed, Toast.LENGTH_SHORT).show();
                                // A separate thread does the 2-second sleep, which leaves the
                                // toast time to appear without blocking the handler's thread.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(2000);
                                            Process.killProcess(Process.myPid());
                                            System.exit(0);
                                        } catch (Exception e) {
                                        }
                                    }
                                }, "checkCert2").start();
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any exception during the check is only logged, and the app keeps running.
                    LogHandler.e(TAG, "应用签名不一致,退出应用出现异常，不影响使用" + e.getMessage());
                }

            }
        }, "checkCert");
        thread.start();
        DataCollection.stopMethodTracing(mContext, "appFactoryPerformance", "app_life_timeend_check_store", (System.currentTimeMillis() - time) + "");

    }

    private static void afterCreate(Context mContext, HashMap<String, List<ComponentEntry>> componentEntryMap) {

        AppFactoryConfig appFactoryConfig = new AppFactoryConfig.Builder(mContext).build();
        // A null or empty map throws IllegalStateException, which aborts onCreate after the
        // AppDelegate has already been created.
        if (componentEntryMap == null || componentEntryMap.isEmpty()) {
            throw new IllegalStateException("componentEntryMap为空不合法");
        }
        // The language is needed to pick component entries from the map; a null or empty value
        // throws.
        String before = AppFactory.instance().getLangBeforeInit(mContext);
        Log.i(TAG, "应用工厂初始化前，先获取应用当前语言环境 ： " + before);
        if (TextUtils.isEmpty(before)) {
            throw new IllegalStateException("无法获取应用当前语言");
        }
        Log.i(TAG, "执行新应用工厂初始化方法，从map中获取配置项");
        AppFactory.instance().init(appFactoryConfig, ConfigUtils.getComponentEntries(componentEntryMap, before));
        AppCertUtils.toastCurrentProcessEnv(mContext);
    }

    public static void onTerminate(Context context){
        Log.i(TAG, "ClassDelegate onTerminate() is called...");
        // Quick-start processes never reach the callbacks or the teardown below.
        if (ContainerApplicationDelegate.quickStart(context)) {
            Log.w("ClassDelegate", "当前进程属于 mini， 不执行回调");
            return;
        }
        // With a null list the method returns without calling AppFactory.onDestroy or releasing
        // the delegate.
        final List<IApplicationCallback> callbackList = AppFactory.instance().getApplicationCallback();
        if (null == callbackList) {
            Log.i(TAG, "callbackList == null.");
            return;
        } else {
            // Locking on the list itself; each callback's exception is caught and logged, so one
            // failing callback does not stop the rest.
            synchronized (callbackList) {
                if (callbackList.size() > 0){
                    for (IApplicationCallback call : callbackList) {
                        Log.i(TAG, "begin onTerminate() is called by : " + call.getClass().getName());
                        try{
                            call.onTerminate();
                        }catch (Exception e){
                            Log.w(TAG, "exception  onTerminate() is called by : " + call.getClass().getName() + " error msg: " + e.getMessage());
                        }
                        Log.i(TAG, "end onTerminate() is called by : " + call.getClass().getName());
                    }
                }
            }
            // Teardown runs after all callbacks have run, including when the list is empty.
            AppFactory.instance().onDestroy();
            mAppDelegate.release();
        }
    }

    /**
     * Same guard and fan-out as onTerminate, but nothing is torn down afterwards.
     */
    public static void onLowMemory(Context context){
        Log.i(TAG, "ClassDelegate onLowMemory() is called...");
        if (ContainerApplicationDelegate.quickStart(context)) {
            Log.w("ClassDelegate", "当前进程属于 mini， 不执行回调");
            return;
        }
        final List<IApplicationCallback> callbackList = AppFactory.instance().getApplicationCallback();
        if (null == callbackList) {
            Log.i(TAG, "callbackList == null.");
            return;
        } else {
            synchronized (callbackList) {
                if (callbackList.size() > 0){
                    for (IApplicationCallback call : callbackList) {
                        Log.i(TAG, "begin onLowMemory() is called by : " + call.getClass().getName());
                        try{
                            call.onLowMemory();
                        }catch (Exception e){
                            Log.w(TAG, "exception  onLowMemory() is called by : " + call.getClass().getName() + " error msg: " + e.getMessage());
                        }
                        Log.i(TAG, "end onLowMemory() is called by : " + call.getClass().getName());
                    }
                }
            }
        }
    }


    /**
     * The level is passed unchanged to each callback.
     */
    public static void onTrimMemory(int level, Context context){
        Log.i(TAG, "ClassDelegate onTrimMemory() is called...");
        if (ContainerApplicationDelegate.quickStart(context)) {
            Log.w("ClassDelegate", "当前进程属于 mini， 不执行回调");
            return;
        }
        final List<IApplicationCallback> callbackList = AppFactory.instance().getApplicationCallback();
        if (null == callbackList) {
            Log.i(TAG, "callbackList == null.");
            return;
        } else {
            synchronized (callbackList) {
                if (callbackList.size() > 0){
                    for (IApplicationCallback call : callbackList) {
                        Log.i(TAG, "begin onTrimMemory() is called by : " + call.getClass().getName());
                        try{
                            call.onTrimMemory(level);
                        }catch (Exception e){
                            Log.w(TAG, "exception onTrimMemory() is called by : " + call.getClass().getName() + " error msg: " + e.getMessage());
                        }
                        Log.i(TAG, "end onTrimMemory() is called by : " + call.getClass().getName());
                    }
                }
            }
        }
    }


    /**
     * Unlike the other callbacks there is no quick-start check; the new configuration goes
     * straight to ProtocolUtils.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        ProtocolUtils.configurationLocalChange(newConfig);
    }
}
