/*
 * Keeps a list of listeners. Each notify call, made from any thread, posts one task to the main
 * looper's handler, and that task calls every registered listener. Delivery runs later on the main
 * thread, in the order the notify calls were made. Each task reads the list when it runs, so a
 * listener added or removed before then is included or left out.
 */
package com.nd.android.sdp.dm.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载事件的分发：下载线程上报的事件在主线程通知给注册的监听
 */
public class DownloadObserver {

    public interface OnDownloadLisener {
        void onPause(String url);

        void onComplete(String url);

        void onProgress(String url, long current, long total);

        void onCancel(String url);

        void onError(String url, int errorCode);
    }

    /**
     * 还想知道下载速度的监听
     */
    public interface OnDownloadListenerEx extends OnDownloadLisener {
        /**
         * @param speed 字节/秒
         */
        void onProgressWithSpeed(String url, long current, long total, long speed);
    }

    /**
     * Copy-on-write: a loop works on a snapshot, so registering during delivery needs no lock and
     * doesn't disturb a loop that is already running.
     */
    private final CopyOnWriteArrayList<OnDownloadLisener> mListeners = new CopyOnWriteArrayList<OnDownloadLisener>();
    /**
     * Bound to the main looper at construction, so the observer can be created on any thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void register(OnDownloadLisener listener) {
        if (listener != null) {
            // addIfAbsent keeps a listener from being added twice and getting each event twice;
            // null is ignored.
            mListeners.addIfAbsent(listener);
        }
    }

    public void unregister(OnDownloadLisener listener) {
        // Removing a listener that was never registered does nothing.
        mListeners.remove(listener);
    }

    public void notifyProgress(final String url, final long current, final long total) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener listener : mListeners) {
                    listener.onProgress(url, current, total);
                }
            }
        });
    }

    public void notifyProgress(final String url, final long current, final long total, final long speed) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener listener : mListeners) {
                    // Every listener gets onProgress. Listeners that implement
                    // OnDownloadListenerEx then also get the speed, right after it in the same
                    // pass.
                    listener.onProgress(url, current, total);
                    if (listener instanceof OnDownloadListenerEx) {
                        ((OnDownloadListenerEx) listener).onProgressWithSpeed(url, current, total, speed);
                    }
                }
            }
        });
    }

    public void notifyComplete(final String url) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener listener : mListeners) {
                    listener.onComplete(url);
                }
            }
        });
    }

    public void notifyPause(final String url) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener listener : mListeners) {
                    listener.onPause(url);
                }
            }
        });
    }

    public void notifyCancel(final String url) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener listener : mListeners) {
                    listener.onCancel(url);
                }
            }
        });
    }

    public void notifyError(final String url, final int errorCode) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener listener : mListeners) {
                    listener.onError(url, errorCode);
                }
            }
        });
    }
}
