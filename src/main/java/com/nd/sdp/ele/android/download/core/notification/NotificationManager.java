/*
 * Keeps one system notification per tracked download task and redraws it as the task's state
 * changes. init builds the singleton and registers a listener with DownloadManager. addTask starts
 * tracking a task and draws a notification from its stored status; after that, listener callbacks
 * redraw it on start, progress, wait, pause, completion and error. The shared state is a map from
 * task id to builder: a present key means the task is tracked, and a null value means it is
 * tracked with no builder kept. Notifications and their PendingIntents use the task id narrowed to
 * int, and taps and dismissals come back through NotificationActionReceiver.
 */
package com.nd.sdp.ele.android.download.core.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.R;
import com.nd.sdp.ele.android.download.core.SimpleDownloadListener;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 管理下载任务在通知栏中的通知，每个任务对应一个<code>NotificationCompat.Builder</code>
 */
public class NotificationManager {

    private static final String TAG = "NotificationManager";

    /**
     * Obtained from the context in the constructor and cleared by dispose.
     */
    private android.app.NotificationManager mNotificationManager;

    private static NotificationManager sInstance = null;

    /**
     * A present key means the task is tracked. The value is the builder of its current
     * notification, or null after cancelTask or before one is drawn. Listener callbacks other than
     * onDeleted act only on keys found here.
     */
    private final Map<Long, NotificationCompat.Builder> mNotificationHashMap =
            new HashMap<>();

    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    /**
     * Only the write lock is taken, around each put and remove on the map.
     */
    private Lock mWriteLock = mLock.writeLock();

    private Context mContext;

    /**
     * Reached only through init. It registers mDownloadListener, so DownloadManager must be usable
     * before init is called.
     */
    private NotificationManager(Context context) {
        mContext = context;
        mNotificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        DownloadManager.getInstance().addDownloadListener(mDownloadListener);
    }

    /**
     * Throws instead of creating the instance lazily because creation needs a Context. Callers can
     * test isReady first, as NotificationActionReceiver does.
     */
    public static NotificationManager getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("NotificationManager hasn't been initialized! Pls call init() method at first.");
        }
        return sInstance;
    }

    /**
     * Only the first call takes effect; later calls just log. dispose resets sInstance, so init can run again.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationManager(context);
        }
        else {
            Logger.getLogger().warn(TAG, "NotificationManager has already been initialized.");
        }
    }

    public static boolean isReady() {
        return sInstance != null;
    }

    /**
     * Order matters here. clear runs while mNotificationManager is still set, because removeTask
     * cancels through it. The listener is removed before the fields are nulled, so later download
     * events no longer reach this instance. sInstance is reset only when it still points here,
     * which lets init run again.
     */
    public void dispose() {
        // remove all managed notification
        clear();

        DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
        mNotificationManager = null;
        mContext = null;
        if (sInstance == this) {
            sInstance = null;
        }
    }

    public void addTask(long taskId) {
        // Ids that are already tracked are ignored, so a repeated call never draws a second
        // notification.
        if (!mNotificationHashMap.containsKey(taskId)) {
            mWriteLock.lock();
            // The null placeholder marks the task as tracked before anything is drawn, so listener
            // callbacks update it from now on. If the DAO returns no task, the entry stays with a
            // null builder.
            mNotificationHashMap.put(taskId, null);
            mWriteLock.unlock();
            DownloadTask task = DownloadTaskDao.getTask(taskId);
            if ( task != null) {
                // Status checks run in this order and the first match wins; for example, a task
                // reporting both isPause and isRunning gets the pause notification. Any other
                // status is only logged.
                if (task.isPause()) {
                    makePauseNotification(task.getTaskId());
                }
                else if (task.isWaiting()) {
                    makeWaitingNotification(task.getTaskId());
                }
                else if (task.isCompleted()) {
                    makeCompleteNotification(task.getTaskId());
                }
                else if (task.isError()) {
                    makeErrorNotification(task.getTaskId());
                }
                else if (task.isRunning()) {
                    makeProgressNotification(task.getTaskId());
                }
                else {
                    Logger.getLogger().debug(TAG, "make notification failed, task(" + task.getTaskId() + ") status is " + task.getStatus());
                }
            }
        }
    }

    /**
     * Hides the notification but keeps the task tracked with a null builder. Ids that are not
     * tracked are ignored.
     */
    public void cancelTask(long taskId) {
        if (mNotificationHashMap.containsKey(taskId)) {
            // The notification id is the task id narrowed to int, for example 4294967297 becomes
            // 1. This matches the id passed to notify.
            mNotificationManager.cancel(Long.valueOf(taskId).intValue());
            mWriteLock.lock();
            mNotificationHashMap.put(taskId, null);
            mWriteLock.unlock();
        }
    }

    /**
     * Unlike cancelTask, this also stops tracking, so later listener events for this id draw
     * nothing. The cancel is issued even for ids that are not tracked.
     */
    public void removeTask(long taskId) {
        mNotificationManager.cancel(Long.valueOf(taskId).intValue());
        mWriteLock.lock();
        mNotificationHashMap.remove(taskId);
        mWriteLock.unlock();
    }

    /**
     * 清空Notification管理的任务，管理任务数和通知栏的Notification将会等于0
     */
    public void clear() {
        // Copies the keys first because removeTask removes entries during the loop, which would
        // break iteration over the live key set.
        Collection<Long> taskIdSet = new HashSet<>(mNotificationHashMap.keySet());
        for (Long taskId : taskIdSet) {
            removeTask(taskId);
        }
    }

    /**
     * 当state变为running时调用，此时一个通知正在下载中
     * @param taskId
     */
    private void makeProgressNotification(long taskId) {
        // Only the downloading notification is ongoing, so the user cannot swipe it away. Tapping
        // it sends the pause action.
        makeSimpleActionNotification(taskId, R.drawable.ele_dl_ic_notify_downloading, R.string.ele_dl_notify_downloading,
                R.string.ele_dl_notify_action_text_pause, NotificationAction.INNER_ACTION_PAUSE, true);
    }

    /**
     * 当state变为waiting时调用，此时一个下载繁忙，等待
     * @param taskId
     */
    private void makeWaitingNotification(long taskId) {
        // A waiting task still offers pause as its tap action.
        makeSimpleActionNotification(taskId, R.drawable.ele_dl_ic_notify_waiting, R.string.ele_dl_notify_waiting,
                R.string.ele_dl_notify_action_text_pause, NotificationAction.INNER_ACTION_PAUSE, false);
    }

    /**
     * 当state变为pause时调用，此时一个下载暂停
     * @param taskId
     */
    private void makePauseNotification(long taskId) {
        // Tapping a paused task sends the start action to resume it.
        makeSimpleActionNotification(taskId, R.drawable.ele_dl_ic_notify_pause, R.string.ele_dl_notify_pause,
                R.string.ele_dl_notify_action_text_start, NotificationAction.INNER_ACTION_START, false);
    }

    /**
     * 当state变为complete时调用，此时一个下载完成
     * @param taskId
     */
    private void makeCompleteNotification(long taskId) {
        // Tapping a completed task goes through NotificationActionReceiver, which stops tracking
        // and broadcasts ACTION_NOTIFY_OPEN.
        makeSimpleActionNotification(taskId, R.drawable.ele_dl_ic_notify_complete, R.string.ele_dl_notify_complete_title,
                R.string.ele_dl_notify_action_text_open, NotificationAction.INNER_ACTION_OPEN, false);
    }

    /**
     * 当state变为error时调用，此时一个下载出错
     * @param taskId
     */
    private void makeErrorNotification(long taskId) {
        // Retry reuses the start action, so tapping restarts the failed task.
        makeSimpleActionNotification(taskId, R.drawable.ele_dl_ic_notify_error, R.string.ele_dl_notify_failed_title,
                R.string.ele_dl_notify_action_text_retry, NotificationAction.INNER_ACTION_START, false);
    }

    private void makeSimpleActionNotification(long taskId, int smallIconResId, int titleResId,
                                              int actionResId, String actionName, boolean onGoing) {
        // Cancels any current notification and nulls its builder first, so the new notification
        // replaces the old one rather than adding another.
        cancelTask(taskId);

        DownloadTask task = DownloadTaskDao.getTask(taskId);
        // The task title fills the title string's placeholder, and the content text names the tap
        // action. The delete intent fires when the user dismisses the notification and makes the
        // receiver stop tracking this task.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(smallIconResId)
                .setContentTitle(getString(titleResId, task.getTitle()))
                .setContentText(getString(actionResId))
                .setOngoing(onGoing)
                .setContentIntent(getActionPendingIntent(actionName, taskId))
                .setDeleteIntent(getActionPendingIntent(NotificationAction.INNER_ACTION_DELETE_INTENT, taskId));
        // A bar with a maximum of 100 is drawn here, indeterminate, only when the task reports
        // both downloading and paused. Otherwise no bar is set until onProgress adds one.
        if (task.isDownloading() && task.isPause()) {
            builder.setProgress(100, task.getProgress(), true);
        }
        Notification notification = builder.build();
        mNotificationManager.notify(Long.valueOf(taskId).intValue(), notification);
        mWriteLock.lock();
        // The builder is stored so onProgress can update this same notification instead of
        // rebuilding it. This put also tracks the task if it was not tracked yet.
        mNotificationHashMap.put(taskId, builder);
        mWriteLock.unlock();
    }

    private String getString(int resId, Object... val) {
        // val supplies the resource's format arguments, such as the task title for the title
        // strings.
        return mContext.getResources().getString(resId, val);
    }

    private PendingIntent getActionPendingIntent(String action, long taskId) {
        Intent replyIntent = new Intent(mContext, NotificationActionReceiver.class);
        replyIntent.setAction(action);
        replyIntent.putExtra(NotificationAction.ACTION_BK_TASK_ID, taskId);
        // The request code is the narrowed task id, and FLAG_UPDATE_CURRENT refreshes the extras
        // of a matching PendingIntent. A task's content and delete intents stay distinct because
        // their actions differ.
        return PendingIntent.getBroadcast(mContext, Long.valueOf(taskId).intValue(), replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each callback first runs the SimpleDownloadListener behaviour and then redraws, but only for
     * tracked tasks.
     */
    private DownloadListener mDownloadListener = new SimpleDownloadListener() {

        @Override
        public void onStart(long taskId, int size) {
            super.onStart(taskId, size);
            if (mNotificationHashMap.containsKey(taskId)) {
                makeProgressNotification(taskId);
            }
        }

        @Override
        public void onProgress(long taskId, int progress) {
            super.onProgress(taskId, progress);
            if (mNotificationHashMap.containsKey(taskId)) {
                NotificationCompat.Builder builder = mNotificationHashMap.get(taskId);
                if (builder != null) {
                    // Progress is drawn on a 0 to 100 scale; for example, 42 fills 42 of 100. A
                    // progress of 0 leaves the bar as it was, and the stored builder is reused so
                    // the same notification updates in place.
                    if (progress != 0) {
                        builder.setProgress(100, progress, false);
                    }
                    mNotificationManager.notify(Long.valueOf(taskId).intValue(), builder.build());
                }
                else {
                    // A tracked task with a null builder, for example after cancelTask or a failed
                    // lookup in addTask, gets a fresh downloading notification.
                    makeProgressNotification(taskId);
                }
            }
        }

        @Override
        public void onWait(long taskId) {
            super.onWait(taskId);
            if (mNotificationHashMap.containsKey(taskId)) {
                makeWaitingNotification(taskId);
            }
        }

        @Override
        public void onPause(long taskId, DownloadStatus status) {
            super.onPause(taskId, status);
            if (mNotificationHashMap.containsKey(taskId)) {
                makePauseNotification(taskId);
            }
        }

        @Override
        public void onComplete(long taskId) {
            super.onComplete(taskId);
            if (mNotificationHashMap.containsKey(taskId)) {
                makeCompleteNotification(taskId);
            }
        }

        @Override
        public void onError(long taskId, ErrorType errorType) {
            super.onError(taskId, errorType);
            if (mNotificationHashMap.containsKey(taskId)) {
                makeErrorNotification(taskId);
            }
        }

        @Override
        public void onDeleted(long taskId) {
            super.onDeleted(taskId);
            // Runs without the tracking check, so any notification with this id is cancelled and
            // the entry is dropped.
            removeTask(taskId);
        }

    };
}
