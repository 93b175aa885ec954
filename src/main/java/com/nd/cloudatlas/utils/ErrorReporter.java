/*
 * Passes internal error codes to an app-supplied callback on one background HandlerThread, so the
 * callback never runs on the reporting thread. startWorker must be called before reportError,
 * which otherwise drops codes silently, as it also does when no callback is set. A read-write lock
 * guards the callback so setErrorCallback can swap or clear it while posted reports read it.
 */
package com.nd.cloudatlas.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.debug.DebugFlags;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** 将Cloud Atlas错误通过错误处理回调通知开发者 */
public class ErrorReporter {
    private static boolean started = false;
    private static CloudAtlasErrorCallback errorCallback;
    private static Handler errorHandler;
    private static ReadWriteLock lock = new ReentrantReadWriteLock(false);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startWorker() {
        // The started flag keeps repeat calls from creating another thread; the thread is never
        // stopped.
        if(!started) {
            //只启动一个线程来执行用户的错误回调
            HandlerThread handlerThread = new HandlerThread("exp_helper");
            handlerThread.start();
            errorHandler = new Handler(handlerThread.getLooper());
            started = true;
        }
    }

    public synchronized static void setErrorCallback(CloudAtlasErrorCallback ecb) {
        try {
            lock.writeLock().lock();
            // Passing null turns reporting off; reports already posted then find no callback and
            // do nothing.
            errorCallback = ecb;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public synchronized static void reportError(final int errorCode) {
        if(!started) return;
        boolean hadCallback;
        try {
            lock.readLock().lock();
            // Checked before posting to skip needless work; run checks again because the callback
            // may be cleared in between.
            hadCallback = errorCallback != null;
        } finally {
            lock.readLock().unlock();
        }
        if(!hadCallback) return;
        errorHandler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    synchronized (this) {
                        try {
                            lock.readLock().lock();
                            if(errorCallback != null) {
                                // The code is handed over as its decimal string, e.g. 1 becomes
                                // "1".
                                String sErrorCode = "" + errorCode;
                                try {
                                    errorCallback.reportInnerError(sErrorCode);
                                } catch(Exception e) {
                                    e.printStackTrace();
                                    // With debug flags on, the exception is rethrown out of run on
                                    // the worker thread instead of only being printed.
                                    if(DebugFlags.getEnabled()) { //仅在debug模式下让此错误导致程序停止
                                        throw e;
                                    }
                                }
                            }
                        } finally {
                            lock.readLock().unlock();
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    if(DebugFlags.getEnabled()) { //仅在debug模式下让此错误导致程序停止
                        throw e;
                    }
                }
            }
        });
    }
}
