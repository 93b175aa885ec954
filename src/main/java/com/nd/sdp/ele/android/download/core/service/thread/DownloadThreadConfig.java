/*
 * Keeps a process-wide registry of DownloadThreadFactory instances, keyed by each factory's
 * getKey, and uses it to build task emitters, resource emitters and delete actions. Each create
 * method calls the matching before hook on the registered factories in the HashMap's iteration
 * order, which is not fixed, and returns the first non-null result. When no factory answers, a
 * plain DownloadThreadFactory builds the default object. The static map is shared by all callers
 * and is emptied by dispose.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * @desc 参考{@link com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory}
 */
public class DownloadThreadConfig {

    /**
     * 以工厂的 key 为键, 相同 key 的工厂会被新的替换
     */
    private static Map<String, DownloadThreadFactory> sDownloadThreadFactories = new HashMap<>();

    public DownloadThreadConfig() {

    }

    public static DownloadThreadFactory getDownloadThreadFactory(String key) {
        return sDownloadThreadFactories.get(key);
    }

    public static Collection<DownloadThreadFactory> getDownloadThreadFactory() {
        return sDownloadThreadFactories.values();
    }

    /**
     * A factory whose key already exists replaces the old one after a warning; because getKey
     * defaults to the class name, two instances of the same subclass share one slot unless it
     * overrides getKey.
     */
    public static void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory) {
        if (sDownloadThreadFactories.containsKey(downloadThreadFactory.getKey())) {
            Logger.getLogger().warn("DownloadThreadConfig", "DownloadThreadFactory key is existed, key = " + downloadThreadFactory.getKey() + ", replace with new one.");
        }
        sDownloadThreadFactories.put(downloadThreadFactory.getKey(), downloadThreadFactory);
    }

    /**
     * The default TaskEmitter is built eagerly as the firstOrDefault argument, so one is
     * constructed on every call, even when a registered factory supplies its own.
     */
    public static AbsTaskEmitter createTaskThread(Context context, DownloadTask downloadTask) {
        return fromThreadFactories()
                .map(downloadThreadFactory -> downloadThreadFactory.beforeCreateTaskThread(context, downloadTask))
                .filter(absTaskEmitter -> absTaskEmitter != null)
                .toBlocking()
                .firstOrDefault(new DownloadThreadFactory().createTaskThread(context, downloadTask));
    }

    /**
     * This works like createTaskThread; a fallback ResEmitter is likewise constructed on every
     * call.
     */
    public static AbsResEmitter createResourceThread(Context context, DownloadResource downloadResource) {
        return fromThreadFactories()
                .map(downloadThreadFactory -> downloadThreadFactory.beforeCreateResourceThread(context, downloadResource))
                .filter(absResEmitter -> absResEmitter != null)
                .toBlocking()
                .firstOrDefault(new DownloadThreadFactory().createResourceThread(context, downloadResource));
    }

    /**
     * With no factories registered, or with every hook returning null, the result is a
     * DeleteFileAction.
     */
    public static AbsDelResAction createDeleteResourceThread(DownloadResource downloadResource) {
        return fromThreadFactories()
                .map(downloadThreadFactory -> downloadThreadFactory.beforeCreateDeleteResourceThread(downloadResource))
                .filter(absDeleteResourceAction -> absDeleteResourceAction != null)
                .toBlocking()
                .firstOrDefault(new DownloadThreadFactory().createDeleteResourceThread(downloadResource));
    }

    /**
     * After this call only the defaults are produced until factories are added again.
     */
    public static void dispose() {
        sDownloadThreadFactories.clear();
    }

    /**
     * Wraps the live values view of the map, which is iterated when each create method subscribes.
     */
    private static Observable<DownloadThreadFactory> fromThreadFactories() {
        return Observable.from(getDownloadThreadFactory());
    }
}
