/*
 * Tracks whether any activity of the app is started, raises app-start and app-stop events through
 * AppFactory when that changes, and queues runnables until the app is visible. attach must be
 * called first: it registers the inner ActivityLifecycle on the Application and records the
 * launcher activity's class name. Without it, isAppVisible returns false and no lifecycle
 * callbacks arrive. Started activities are kept in a weak map, and each start or stop compares the
 * map size with the last reported state. Events stay suppressed until an IContainInterface
 * activity other than the launcher is created, and creating the launcher activity suppresses them
 * again.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppVisibleListener {
    /**
     * 感知App可见状态的event id
     */
    public static final String EVENT_APP_START = "com.nd.sdp.star.starmodule:app-start";
    public static final String EVENT_APP_STOP = "com.nd.sdp.star.starmodule:app-stop";

    /**
     * A single callbacks instance, so the unregister call in attach removes any earlier
     * registration on the same Application before it is added again.
     */
    private final ActivityLifecycle activityLifecycle = new ActivityLifecycle();

    /**
     * Runnables waiting for the next onActivityResumed. It is a copy-on-write list, and adding and
     * draining are also locked on the list itself.
     */
    private final List<Runnable> visibleRunList = new CopyOnWriteArrayList<>();

    /**
     * Starts true, so no visibility events are sent until onActivityCreated clears it.
     */
    private boolean pauseListener = true;

    /**
     * Last state reported by an event; written only inside the command, under the
     * ActivityLifecycle.class lock.
     */
    private boolean visible;
    /**
     * 启动Activity的类名
     */
    private String launchActivityName;
    /**
     * 是否是第一次显示
     */
    private boolean isLaunch = true;

    /**
     * Weak reference; every reader treats null or a cleared reference as not attached.
     */
    private WeakReference<Application> mApplication;

    public static AppVisibleListener getInstance() {
        return ContextInstanceFactory.getInstance(AppVisibleListener.class);
    }

    private AppVisibleListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used as a weak-keyed set of started activities; an activity that is garbage collected
     * without onActivityStopped drops out by itself.
     */
    private Map<Activity, Void> activities = Collections
            .synchronizedMap(new WeakHashMap<Activity, Void>());

    /**
     * 添加到APP中，当APP中需要使用EVENT时，请调用本方法
     */
    protected synchronized void attach(@NonNull Context context) {
        Application application = (Application) context
                .getApplicationContext();
        // Registration is redone only when the Application differs from the remembered one, so
        // repeated attach calls with the same app do nothing.
        if (mApplication == null || mApplication.get() != application) {
            this.mApplication = new WeakReference<>(application);
            application.unregisterActivityLifecycleCallbacks(activityLifecycle);
            application.registerActivityLifecycleCallbacks(activityLifecycle);

            // 获取启动activity的名字
            Intent localIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            // The launch intent is null when the package has no launcher entry; launchActivityName
            // then stays null and no activity is treated as the launcher.
            if (localIntent != null) {
                launchActivityName = localIntent.getComponent().getClassName();
            }
        }
    }

    /**
     * 检测应用是否可见
     *
     * @return true 可见 false不可见
     */
    public boolean isAppVisible() {
        Application application = null == mApplication ? null : mApplication
                .get();
        if (application == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appInfos = activityManager
                .getRunningAppProcesses();
        if (appInfos != null) {
            String packageName = application.getPackageName();
            // Only the process named exactly like the package is checked, so secondary processes
            // named with a suffix do not count.
            for (ActivityManager.RunningAppProcessInfo info : appInfos) {
                if (info.processName.equals(packageName)) {
                    // FOREGROUND or VISIBLE importance counts as visible; any other value, or no
                    // matching process, gives false.
                    if ((info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                            || (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 当APP可见时执行
     */
    public void runOnAppVisible(@NonNull Runnable runnable) {
        // Visibility here comes from process importance, not from the activity count. When the app
        // is not visible, the runnable waits in visibleRunList until the next onActivityResumed,
        // with no timeout.
        boolean appVisible = isAppVisible();
        // 如果app 已经可见，则直接执行runnable
        if (appVisible) {
            // Exceptions from the runnable are printed and swallowed, here and when queued
            // runnables are drained.
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // 保存待执行的runnable，执行时机参见ActivityLifecycle
        activityLifecycle.addVisibleRun(runnable);
    }

    /**
     * 监听Activity生命周期
     */
    private class ActivityLifecycle implements
            Application.ActivityLifecycleCallbacks {

        private ActivityLifecycle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String name = activity.getClass().getName();
            // A null launchActivityName never matches, so without a launcher name every activity
            // goes to the else branch.
            if (name.equals(launchActivityName)) {
                // 启动的activity，不统计它的可见状态变化
                pauseListener = true;
                isLaunch = true;
            } else {
                // Activities that are neither the launcher nor IContainInterface leave
                // pauseListener unchanged.
                if (activity instanceof IContainInterface) {
                    // 如果是Contains接入的activity，需要监听它的事件
                    pauseListener = false;
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Started activities enter the map and stopped ones leave it, so its size counts
            // activities between start and stop.
            activities.put(activity, null);
            checkVisible();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Queued runnables run on any activity resume, even while events are paused.
            runVisibleRunList();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activities.remove(activity);
            checkVisible();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        private void addVisibleRun(Runnable run) {
            synchronized (visibleRunList) {
                visibleRunList.add(run);
            }
        }

        private void runVisibleRunList() {
            // Cheap empty check that avoids taking the lock.
            if (visibleRunList.isEmpty()) {
                return;
            }
            synchronized (visibleRunList) {
                for (Runnable run : visibleRunList) {
                    try {
                        run.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared after the loop, so each queued runnable runs once.
                visibleRunList.clear();
            }
        }

        private void checkVisible() {
            if (pauseListener) {
                // 如果暂停事件，则忽略
                return;
            }
            // 此处Activity处于回调中，可以认为已经正常的到达显示或者隐藏状态。所以不用再使用判断Activity的状态了。
            boolean newVisible = activities.size() > 0;
            // Quick check on the callback thread; the command checks again under a lock before
            // changing visible.
            if (visible != newVisible) {
                StarCommandHelper.doCommand(new StarRequest<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Void execute() throws Exception {
                        // With no attached Application, no event is sent and visible stays
                        // unchanged, so a later start or stop can try again.
                        Application application = mApplication == null ? null : mApplication.get();
                        if (application == null) {
                            return null;
                        }
                        synchronized (ActivityLifecycle.class) {
                            // Re-reads the count because activities may have started or stopped
                            // since checkVisible. A stop followed quickly by a start therefore
                            // sends nothing if the count is back at the reported state.
                            boolean newVisible = activities.size() > 0;
                            if (visible != newVisible) {
                                visible = newVisible;
                                Log.d("AppVisibleListener", "visible:" + visible
                                        + ",isLaunch:" + isLaunch);
                                if (visible) {
                                    // APP进入可见
                                    MapScriptable param = new MapScriptable();
                                    // isLaunch is true only for the first start event after
                                    // creation, or after the launcher activity is created again.
                                    // For example, a cold launch sends true and a return from the
                                    // background sends false.
                                    param.put("isLaunch", isLaunch);
                                    isLaunch = false;
                                    AppFactory.instance().triggerEvent(
                                            application,
                                            EVENT_APP_START,
                                            param
                                    );
                                } else {
                                    // APP进入隐藏
                                    AppFactory.instance().triggerEvent(
                                            application,
                                            EVENT_APP_STOP,
                                            null
                                    );
                                }
                            }
                        }
                        return null;
                    }
                }, null);
            }
        }

    }
}
