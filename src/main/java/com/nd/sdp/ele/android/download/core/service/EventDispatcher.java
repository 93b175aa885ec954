package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.base.Events;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;
import com.nd.sdp.ele.android.download.core.utils.ProcessUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Events handler
 *
 * @see Events
 */
@SuppressWarnings("WeakerAccess")
public class EventDispatcher implements Events {

    /**
     * Holds every field written by the builder calls; each call overwrites the same keys, so one
     * instance sends the last event set on it, and stale extras such as progress stay in the
     * bundle across events.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Computed once per process and cached for all instances, so a later change to the manager's
     * filter is not picked up after the first lookup.
     */
    private static String mActionFilter;
    /**
     * Read from preferences on the first send and then kept for the life of the process; a later
     * setServiceType is not seen here.
     */
    private static ServiceType mServiceType;

    public EventDispatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The download process broadcasts on the fixed Events.ACTION_FILTER, while other processes ask
     * DownloadManager; a null result is not cached, so the lookup is retried on the next call.
     */
    private static String getActionFilter(@NonNull Context context) {
        if (mActionFilter == null) {
            if (ProcessUtil.isDownloadProcess(context)) {
                // 下载进程
                mActionFilter = Events.ACTION_FILTER;
            } else {
                // UI进程, 用 Manager 中的
                mActionFilter = DownloadManager.getInstance().getBroadcastActionFilter();
            }
        }
        return mActionFilter;
    }

    /**
     * Stored as a long under "actionTaskId"; getTaskId returns -1 when the key is absent.
     */
    private EventDispatcher setTaskId(long taskId) {
        mBundle.putLong("actionTaskId", taskId);
        return this;
    }

    /**
     * 将添加添加到待下载队列
     *
     * @param taskId 任务id
     * @return EventDispatcher 发送器
     */
    public EventDispatcher add(long taskId) {
        mBundle.putString("actionKey", "eventAdd");
        setTaskId(taskId);
        return this;
    }

    /**
     * 就绪, 将就绪到下载队列
     *
     * @param taskId 任务id
     * @return EventDispatcher 发送器
     */
    public EventDispatcher prepared(long taskId) {
        mBundle.putString("actionKey", "eventPrepared");
        setTaskId(taskId);
        return this;
    }

    /**
     * 等待开始下载
     *
     * @param taskId 任务id
     * @return EventDispatcher 发送器
     */
    public EventDispatcher waiting(long taskId) {
        mBundle.putString("actionKey", "eventWait");
        setTaskId(taskId);
        return this;
    }

    /**
     * 开始下载
     *
     * @param taskId 任务id
     * @param resumeProgress 断点进度
     * @return EventDispatcher 发送器
     */
    public EventDispatcher start(long taskId, int resumeProgress) {
        // The resume progress shares the "actionTaskProgress" key with progress events, so
        // getTaskProgress reads either.
        mBundle.putString("actionKey", "eventStart");
        mBundle.putInt("actionTaskProgress", resumeProgress);
        setTaskId(taskId);
        return this;
    }

    /**
     * 下载进度
     *
     * @param taskId 任务 id
     * @param progress 当前任务进度
     * @param fileSize 文件总大小
     * @return EventDispatcher 发送器
     */
    public EventDispatcher progress(long taskId, int progress, long fileSize) {
        mBundle.putString("actionKey", "eventProgress");
        setTaskId(taskId);
        mBundle.putInt("actionTaskProgress", progress);
        mBundle.putLong("actionTaskFileSize", fileSize);
        return this;
    }

    public EventDispatcher speed(long taskId, long bytes) {
        mBundle.putString("actionKey", "eventSpeed");
        setTaskId(taskId);
        mBundle.putLong("actionTaskSpeed", bytes);
        return this;
    }

    /**
     * 下载暂停
     *
     * @param taskId 任务 id
     * @param status 暂停具体状态, 等待-> 暂停等状态变换
     * @return EventDispatcher 发送器
     */
    public EventDispatcher pause(long taskId, DownloadStatus status) {
        mBundle.putString("actionKey", "eventPause");
        // Sent by enum name so the receiver can rebuild it with valueOf; a null status throws
        // here.
        mBundle.putString("actionPauseStatus", status.name());
        setTaskId(taskId);
        return this;
    }

    /**
     * 下载异常, 需要发送异常具体信息
     *
     * @param taskId 任务 id
     * @param errorMsg 异常具体信息
     * @return EventDispatcher 发送器
     */
    public EventDispatcher error(long taskId, String errorMsg) {
        mBundle.putString("actionKey", "eventError");
        mBundle.putString("actionErrorMsg", errorMsg);
        setTaskId(taskId);
        return this;
    }

    /**
     * 重新下载
     *
     * @param taskId 任务 id
     * @return EventDispatcher 发送器
     */
    public EventDispatcher reDownload(long taskId) {
        mBundle.putString("actionKey", "eventReDownload");
        setTaskId(taskId);
        return this;
    }

    /**
     * 完成
     *
     * @param taskId 任务 id
     * @return EventDispatcher 发送器
     */
    public EventDispatcher complete(long taskId) {
        mBundle.putString("actionKey", "eventCompleted");
        setTaskId(taskId);
        return this;
    }

    /**
     * 删除
     *
     * @param taskId 任务 id
     * @return EventDispatcher 发送器
     */
    public EventDispatcher delete(long taskId) {
        mBundle.putString("actionKey", "eventDeleted");
        setTaskId(taskId);
        return this;
    }

    /**
     * 发送事件通知
     *
     * @param context {@link Context}
     */
    void send(Context context) {
        // Nothing is sent when no action filter is known, so events are dropped silently in that
        // case.
        if (getActionFilter(context) != null) {
            Intent intent = new Intent(getActionFilter(context));
            intent.putExtras(mBundle);

            // The cached type is only filled on the first non-null read; getServiceType falls back
            // to LOCAL, so null is only reached if it returns null.
            if (mServiceType == null) {
                mServiceType = new ServicePrefCache(context).getServiceType();
            }
            if (mServiceType == null) {
                Logger.getLogger().error("EventDispatcher", "serviceType is null!!!!");
            }else {
                DownloadServiceProvider.sendBroadcast(mServiceType, context, intent);
            }
        }
    }

    /**
     * 是否是有效 的 download service 发送的广播
     *
     * @param intent {@link Intent}
     * @return 是否是有效事件
     */
    public static boolean isDownloadEvent(@NonNull Context context, Intent intent) {
        // The intent action must equal this process's filter; an intent with a null action throws
        // on equals.
        return getActionFilter(context) != null && intent != null
                && intent.getAction().equals(getActionFilter(context));
    }

    /**
     * Returns null for a bundle not built by this class, which makes every isXxx check below
     * throw.
     */
    public static String getEventType(Bundle data) {
        return data.getString("actionKey");
    }

    public static boolean isAdd(Bundle data) {
        return getEventType(data).equals("eventAdd");
    }

    public static boolean isStart(Bundle data) {
        return getEventType(data).equals("eventStart");
    }

    public static boolean isPrepared(Bundle data) {
        return getEventType(data).equals("eventPrepared");
    }

    public static boolean isPause(Bundle data) {
        return getEventType(data).equals("eventPause");
    }

    public static boolean isError(Bundle data) {
        return getEventType(data).equals("eventError");
    }

    public static boolean isCompleted(Bundle data) {
        return getEventType(data).equals("eventCompleted");
    }

    public static boolean isProgress(Bundle data) {
        return getEventType(data).equals("eventProgress");
    }

    public static boolean isWait(Bundle data) {
        return getEventType(data).equals("eventWait");
    }

    public static boolean isSpeed(Bundle data) {
        return getEventType(data).equals("eventSpeed");
    }

    public static boolean isDeleted(Bundle data) {
        return getEventType(data).equals("eventDeleted");
    }

    public static boolean isReDownload(Bundle data) {
        return getEventType(data).equals("eventReDownload");
    }

    /**
     * 从 bundle 取出当前任务的 id
     *
     * @return 任务 id
     */
    public static long getTaskId(Bundle data) {
        return data.getLong("actionTaskId", -1);
    }

    /**
     * 从 bundle 取出当前任务的进度
     *
     * @return 任务进度
     */
    public static int getTaskProgress(Bundle data) {
        // Returns -1 when the event carried no progress, for example add or complete events.
        return data.getInt("actionTaskProgress", -1);
    }

    /**
     * 从 bundle 取出当前任务的总大小信息
     *
     * @return 文件总大小
     */
    public static long getTaskFileSize(Bundle data) {
        // Defaults to 0 when the event carried no file size.
        return data.getLong("actionTaskFileSize", 0);
    }

    /**
     * 获取当前任务速度
     *
     * @param data 数据来源
     * @return 当前下载网速
     */
    public static long getTaskSpeed(Bundle data) {
        return data.getLong("actionTaskSpeed", 0);
    }

    /**
     * 从 bundle 取出当前任务的错误信息
     *
     * @return 详细错误信息
     */
    public static String getErrorMessage(Bundle data) {
        return data.getString("actionErrorMsg");
    }

    /**
     * 获取暂停具体状态, 等待->暂停等
     *
     * @param data 数据来源
     * @return 详细暂停状态
     */
    public static DownloadStatus getPauseStatus(Bundle data) {
        // Throws when the bundle has no pause status, so call this only after isPause.
        return DownloadStatus.valueOf(data.getString("actionPauseStatus"));
    }
}
