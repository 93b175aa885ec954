/*
 * Runs commands on one shared cached pool of daemon threads named command-1, command-2 and so on.
 * The first postCommand runs execute and posts onSuccess or onFail to a main-looper Handler
 * created lazily. The second calls retrieveData and only logs a RuntimeException, posting nothing
 * back. Both ignore a null command.
 */
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs commands on a shared pool of background threads and hands their results to the main
 * thread.
 */
public final class CommandHandler {
    private static final String TAG = "CommandHandler";

    /**
     * Cached pool: idle threads are reused, and a new thread is created whenever all are busy,
     * with no upper limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "command-" + mCount.incrementAndGet());
            // Daemon threads do not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * volatile makes the double-checked locking in mainHandler work, so no thread sees a
     * half-built Handler.
     */
    private static volatile Handler sMainHandler;

    private CommandHandler() {
    }

    private static Handler mainHandler() {
        if (sMainHandler == null) {
            synchronized (CommandHandler.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    /**
     * Runs command.execute() in the background; the callback (may be null) gets onSuccess or
     * onFail on the main thread.
     */
    public static <T> void postCommand(final Command<T> command, final CommandCallback<T> callback) {
        if (command == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Any Exception from execute, checked or runtime, goes to onFail. An Error is not
                // caught here.
                try {
                    final T result = command.execute();
                    if (callback != null) {
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    // The failure is logged even when the callback is null.
                    Logger.w(TAG, command.getClass().getName() + " failed: " + e);
                    if (callback != null) {
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(e);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs command.retrieveData(listener, param, force) in the background.
     */
    public static <T> void postCommand(final RetrieveDataCommand<T> command, final T listener,
                                       final Map<String, Object> param, final boolean force) {
        if (command == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A RuntimeException is logged and dropped, and nothing is posted to the main
                    // thread.
                    command.retrieveData(listener, param, force);
                } catch (RuntimeException e) {
                    Logger.w(TAG, command.getClass().getName() + " failed: " + e);
                }
            }
        });
    }
}
