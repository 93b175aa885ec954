/*
 * Static statistics entry point that keeps page stays and custom events in memory, with every
 * stateful method synchronized on the class. Activity stays pair onResume with onPause on the
 * class name, and named pages pair onPageStart with onPageEnd through a map of start times; both
 * stays are only logged. Events become EventRecords with JSON attributes in a list capped at 200.
 * registerLifecycleHelper feeds activity resume and pause into the same pairing once
 * initWithAppkey has captured the Application.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.cloudatlas.data.EventRecord;
import com.nd.cloudatlas.utils.Constant;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云图统计的入口：页面进入与离开、自定义事件。记录只留在本进程中（最近的若干条），不上报。
 */
public final class CloudAtlas {

    private static final String TAG = "CloudAtlas";
    /**
     * Cap on the event list; the 201st event drops the oldest one.
     */
    private static final int MAX_RECORDS = 200;

    private static final List<EventRecord> sEvents = new ArrayList<>();
    private static String sResumedPage;
    /**
     * Only one activity is tracked at a time: a later onResume replaces both the page and its
     * start time.
     */
    private static long sResumedAt;

    private CloudAtlas() {
    }

    /**
     * 页面回到前台
     */
    public static synchronized void onResume(Context context) {
        sResumedPage = context == null ? null : context.getClass().getName();
        sResumedAt = System.currentTimeMillis();
    }

    /**
     * 页面离开前台，记一条停留时长
     */
    public static synchronized void onPause(Context context) {
        String page = context == null ? null : context.getClass().getName();
        // Logs only when the paused class is the one last resumed; a pause for another class, or
        // after the start was cleared, logs nothing. The start is cleared either way, so a
        // repeated pause does not log twice.
        if (page != null && page.equals(sResumedPage)) {
            Log.d(TAG, "page " + page + " " + (System.currentTimeMillis() - sResumedAt) + "ms");
        }
        sResumedPage = null;
    }

    /**
     * 自定义事件，附带的属性以 JSON 存放
     */
    public static synchronized void onEvent(String eventId, Map<String, String> attributes) {
        EventRecord record = new EventRecord();
        record.setId(eventId);
        // Null attributes store a null value, not an empty JSON object.
        record.setValue(attributes == null ? null : new JSONObject(attributes).toString());
        record.setTime(System.currentTimeMillis());
        if (sEvents.size() >= MAX_RECORDS) {
            sEvents.remove(0);
        }
        sEvents.add(record);
        Log.d(TAG, "event " + eventId + " " + record.getValue());
    }

    /**
     * 本进程记下的事件（最早的在前）
     */
    public static synchronized List<EventRecord> getEvents() {
        // Returns a copy, so callers can read it without the lock and cannot change the stored
        // list.
        return new ArrayList<>(sEvents);
    }

    private static String sAppKey;
    private static boolean sDebugMode;
    private static boolean sLogEnabled;
    /**
     * True by default, so registered lifecycle callbacks time activities until
     * openActivityDurationTrack(false).
     */
    private static boolean sActivityDurationTrack = true;
    private static boolean sLifecycleRegistered;
    private static Application sApplication;
    private static String sUserId;
    private static String sUserProvider;
    private static String sIp;
    private static CloudAtlasErrorCallback sErrorCallback;
    /**
     * Start times by page name; starting the same name twice keeps only the later time.
     */
    private static final Map<String, Long> sPageStarts = new HashMap<>();

    /**
     * 初始化：记下应用标识与调试模式
     */
    public static synchronized void initWithAppkey(Context context, String appKey, boolean debugMode) {
        sAppKey = appKey;
        sDebugMode = debugMode;
        // The Application is kept only when the application context is one; otherwise
        // registerLifecycleHelper returns false.
        if (context != null && context.getApplicationContext() instanceof Application) {
            sApplication = (Application) context.getApplicationContext();
        }
    }

    /**
     * 让页面的进入与离开自动记录（需先 initWithAppkey）；已注册或无法注册时返回 false
     */
    public static synchronized boolean registerLifecycleHelper() {
        // Registers at most once per process.
        if (sLifecycleRegistered || sApplication == null) {
            return false;
        }
        sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The flag is read on every callback, so switching it takes effect without
                // registering again.
                if (sActivityDurationTrack) {
                    onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (sActivityDurationTrack) {
                    onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        sLifecycleRegistered = true;
        return true;
    }

    public static synchronized void onProfileSignIn(String uid) {
        onProfileSignIn(null, uid);
    }

    public static synchronized void onProfileSignIn(String provider, String uid) {
        sUserProvider = provider;
        sUserId = uid;
    }

    public static synchronized void onProfileSignOff() {
        sUserProvider = null;
        sUserId = null;
    }

    /**
     * 页面（非 Activity，例如 Fragment）开始
     */
    public static synchronized void onPageStart(String pageName) {
        if (pageName != null) {
            sPageStarts.put(pageName, System.currentTimeMillis());
        }
    }

    /**
     * 页面结束，记一条停留时长
     */
    public static synchronized void onPageEnd(String pageName) {
        // The start is removed, so a second end for the same name logs nothing; an end with no
        // start is ignored, and logging also needs setLogEnabled(true).
        Long start = pageName == null ? null : sPageStarts.remove(pageName);
        if (start != null && sLogEnabled) {
            Log.d(TAG, "page " + pageName + " " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    public static synchronized void setIp(String ip) {
        sIp = ip;
    }

    public static void onEvent(String eventId) {
        // The cast picks the Map overload rather than the String label one.
        onEvent(eventId, (Map<String, String>) null);
    }

    public static void onEvent(String eventId, String label) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("label", label);
        onEvent(eventId, attributes);
    }

    public static void onEvent(String eventId, Map<String, String> attributes, int duration) {
        // The caller's map is copied, not changed; the duration is added as text under duration,
        // replacing any such key, so 1500 becomes "1500".
        Map<String, String> values = attributes == null ? new HashMap<String, String>() : new HashMap<>(attributes);
        values.put("duration", String.valueOf(duration));
        onEvent(eventId, values);
    }

    /**
     * 记录未捕获的异常，之后仍交给原来的处理器
     */
    public static synchronized void addExceptionHandler() {
        // The handler installed at call time is captured and called after recording, so the
        // earlier crash handling still runs.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                reportError(throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static void reportError(String error) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("error", error);
        // Errors are ordinary events with id error and the text under the key error; the Throwable
        // overload passes the full stack trace.
        onEvent("error", attributes);
    }

    public static void reportError(Throwable throwable) {
        reportError(Log.getStackTraceString(throwable));
    }

    public static synchronized void setErrorCallback(CloudAtlasErrorCallback callback) {
        sErrorCallback = callback;
    }

    public static synchronized void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static synchronized void openActivityDurationTrack(boolean enabled) {
        sActivityDurationTrack = enabled;
    }

    /**
     * 切换数据采集服务的环境
     */
    public static synchronized void switchEnv(ENV_TYPE envType) {
        if (envType != null) {
            // A null type leaves the host unchanged; otherwise every later reader of Constant.HOST
            // gets the new host.
            Constant.HOST = envType.getHost();
        }
    }
}
