/*
 * Process-wide uncaught-exception hook. init records the current default handler and puts the
 * singleton in its place. Each uncaught throwable is turned into a TCrashException and reported to
 * the transport layer's notification sink, then passed on to the recorded handler so the usual
 * crash handling still runs.
 */
package com.nd.sdp.core;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.businessException.TCrashException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 常见Crash捕捉
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{
    public static final boolean DEBUG = true;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CrashHandler INSTANCE;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
        // 热修复需要的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CrashHandler getInstance() {
        if (INSTANCE == null){
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    /**
     * CoreService.onCreate calls this; the handler saved here is what uncaughtException forwards
     * to after reporting.
     */
    public void init(){
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handleException(throwable);
        if (mDefaultHandler != null){
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Message comes from the throwable itself, stack trace from its cause when there is one.
     * Example: a RuntimeException wrapping an IOException is reported with the outer message and
     * the IOException's trace. A null throwable reports nothing.
     */
    private boolean handleException(Throwable ex){
        if (ex == null){
            return false;
        }
        TCrashException tEx;
        if (ex.getCause() == null){
            tEx = new TCrashException(ex.getMessage(), ex.getStackTrace());
        } else {
            tEx = new TCrashException(ex.getMessage(), ex.getCause().getStackTrace());
        }
        TransportLayerFactory.getInstance().getOperateNotification().onException(tEx);
        return false;
    }
}
