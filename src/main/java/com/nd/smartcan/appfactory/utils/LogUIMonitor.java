/*
 * Detects slow main-thread messages by hooking the main Looper's message logging. logStart
 * installs a Printer that posts a delayed stack dump to a background HandlerThread when a dispatch
 * begins and cancels it when the dispatch finishes. As a result, the main thread's stack is logged
 * only for messages that run longer than the delay.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Printer;

/**
 * 主线程监听
 */
public class LogUIMonitor {

    private HandlerThread mLogThread = new HandlerThread("NDSmartcanLog");
    private Handler mIoHandler;
    /**
     * Delay in milliseconds: a dispatch finishing within 20 ms removes the dump before it runs,
     * while one taking 30 ms gets its stack captured about 20 ms in.
     */
    private static final long TIME_BLOCK = 20L;
    /**
     * Created eagerly, so the log thread starts as soon as the class is initialised.
     */
    private static LogUIMonitor sInstance = new LogUIMonitor();

    private LogUIMonitor() {
        mLogThread.start();
        mIoHandler = new Handler(mLogThread.getLooper());
    }

    public static LogUIMonitor getInstance() {
        return sInstance;
    }

    public void startMonitor() {
        mIoHandler.postDelayed(mLogRunnable, TIME_BLOCK);
    }

    public void removeMonitor() {
        mIoHandler.removeCallbacks(mLogRunnable);
    }

    /**
     * Static so that posting and removal refer to the same Runnable; it runs on the log thread but
     * reads the main thread's stack.
     */
    private static Runnable mLogRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            for (StackTraceElement s : stackTrace) {
                sb.append(s.toString() + "\n");
            }
            Log.e("NDSmartcanLog", sb.toString());
        }
    };

    public static void logStart() {
        Looper.getMainLooper().setMessageLogging(new Printer() {

            private final static String START = ">>>>> Dispatching";
            private final static String END = "<<<<< Finished";

            private long time = 0L;

            @Override
            public void println(String s) {

                if (s.startsWith(START)) {
                    time = System.currentTimeMillis();
                    Log.e("NDSmartcanLog", s);
                    LogUIMonitor.getInstance().startMonitor();
                }

                if (s.startsWith(END)) {
                    Log.e("NDSmartcanLog", s + " 耗时={" + (System.currentTimeMillis() - time) + "ms}");
                    LogUIMonitor.getInstance().removeMonitor();
                }

            }
        });
    }
}
