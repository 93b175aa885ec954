/*
 * Runs one DownloadTask as the source of an RxJava emitter-based Observable and pushes TaskStatus
 * snapshots to the subscriber. On subscription, call keeps the emitter weakly, clears the cancel
 * flag, seeds a lifecycle subject with RUNNING and registers itself for cancellation. It then
 * announces PREPARING, checks the network and hands over to the subclass's onDownload. The
 * ITaskEmitter callbacks each persist the task with update and then notify the subscriber. cancel
 * both raises the flag and pushes CANCELLED, so streams composed with bindLifeCycle stop as well
 * as code that polls checkInterrupt.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.exception.NetworkStateException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.NetworkManager;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.RxLifecycle;

import java.lang.ref.WeakReference;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.subjects.BehaviorSubject;

public abstract class AbsTaskEmitter implements Action1<Emitter<AbsTaskEmitter.TaskStatus>>, Cancellable, ITaskEmitter {
    protected static final String TAG = "AbsTaskEmitter";
    protected boolean mCancelled;
    protected Context mContext;
    protected DownloadTask mDownloadTask;
    /**
     * Created fresh in each call with RUNNING as its current value; cancel and bindLifeCycle both
     * need call to have run first, since the subject is null until then.
     */
    protected BehaviorSubject<LifeCycle> mLifeCycleBehaviorSubject;
    /**
     * Held weakly, so getAsyncEmitter can return null once the emitter has been garbage-collected.
     */
    protected WeakReference<Emitter<? super TaskStatus>> mSubscriberWeakRef;

    /**
     * Events fed to mLifeCycleBehaviorSubject; only CANCELLED acts as the stop signal in
     * bindLifeCycle.
     */
    public enum LifeCycle {
        RUNNING,
        CANCELLED;

        LifeCycle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Copies id, size, progress and status at construction, so an emitted snapshot does not change
     * when the DownloadTask is later updated.
     */
    public static class TaskStatus {
        long mFileSize;
        int mProgress;
        DownloadStatus mStatus;
        long mTaskId;

        public TaskStatus(DownloadTask downloadTask) {
            this.mTaskId = downloadTask.getTaskId();
            this.mFileSize = downloadTask.getFileSize();
            this.mProgress = downloadTask.getProgress();
            this.mStatus = downloadTask.getStatus();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getTaskId() {
            return this.mTaskId;
        }

        public long getFileSize() {
            return this.mFileSize;
        }

        public int getProgress() {
            return this.mProgress;
        }

        public DownloadStatus getStatus() {
            return this.mStatus;
        }
    }

    public AbsTaskEmitter(Context context, DownloadTask downloadTask) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mContext = context;
        this.mDownloadTask = downloadTask;
    }

    @Override
    public void call(Emitter<TaskStatus> downloadTaskEmitter) {
        // The weak reference, the flag and the subject must all be ready before onPrepare, because
        // onPrepare emits through getAsyncEmitter straight away.
        this.mSubscriberWeakRef = new WeakReference<>(downloadTaskEmitter);
        this.mCancelled = false;
        this.mLifeCycleBehaviorSubject = BehaviorSubject.create(LifeCycle.RUNNING);
        downloadTaskEmitter.setCancellation(this);
        // onPrepare sits outside the try, so a failure while emitting PREPARING propagates out of
        // call instead of going through onError.
        onPrepare();
        try {
            checkNetworkTypeAvailable();
            // If onDownload throws InterruptTaskException after cancel, the catch below swallows
            // it without touching the status or the stream; any other Exception, including
            // NetworkStateException from the check above, is printed and passed to onError.
            onDownload();
        } catch (InterruptTaskException e) {
        } catch (Exception e2) {
            e2.printStackTrace();
            onError(e2);
        }
    }

    @Override
    public void cancel() throws Exception {
        this.mCancelled = true;
        // Pushing CANCELLED ends streams bound with bindLifeCycle immediately, while code that
        // polls checkInterrupt notices only at its next check.
        this.mLifeCycleBehaviorSubject.onNext(LifeCycle.CANCELLED);
    }

    public boolean isCancelled() {
        return this.mCancelled;
    }

    public <T> Observable.Transformer<T, T> bindLifeCycle() {
        // The bound stream is cut off when the subject emits CANCELLED. The RUNNING value the
        // BehaviorSubject replays to new subscribers does not match, so it does not end anything.
        return RxLifecycle.bindUntilEvent(this.mLifeCycleBehaviorSubject, LifeCycle.CANCELLED);
    }

    public long getTaskId() {
        return this.mDownloadTask.getTaskId();
    }

    public DownloadTask getTask() {
        return this.mDownloadTask;
    }

    protected Emitter<? super TaskStatus> getAsyncEmitter() {
        // Throws NullPointerException if call has not run, because the reference itself is still
        // null, and returns null if the emitter has been collected.
        return this.mSubscriberWeakRef.get();
    }

    protected void checkInterrupt() throws InterruptTaskException {
        if (isCancelled()) {
            throw new InterruptTaskException();
        }
    }

    public void checkNetworkTypeAvailable() throws NetworkStateException {
        // The task may proceed when the current network type is allowed or its id is in
        // NetworkManager's white list; NetworkStateException is thrown only when both checks fail.
        if (!NetworkManager.isNetworkTypeAvailable(this.mContext) && !NetworkManager.isInWhiteList(getTaskId())) {
            throw new NetworkStateException();
        }
    }

    @Override
    public void onPrepare() {
        Logger.getLogger().debug(TAG, this.mDownloadTask.getTaskId() + " onPrepare");
        this.mDownloadTask.setStatus(DownloadStatus.STATUS_PREPARING);
        this.mDownloadTask.update();
        // The task is saved before the snapshot is built, so subscribers see PREPARING only after
        // it has been persisted.
        getAsyncEmitter().onNext(new TaskStatus(this.mDownloadTask));
    }

    @Override
    public void onDownloading() {
        Logger.getLogger().debug(TAG, this.mDownloadTask.getTaskId() + " onDownloading");
        this.mDownloadTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        this.mDownloadTask.update();
        getAsyncEmitter().onNext(new TaskStatus(this.mDownloadTask));
    }

    @Override
    public void onProgress(int progress) {
        // Progress reported after cancel is dropped. Otherwise, onProgress(40) sets DOWNLOADING
        // and progress 40, saves both and emits a TaskStatus carrying 40.
        if (!isCancelled()) {
            Logger.getLogger().debug(TAG, this.mDownloadTask.getTaskId() + " onProgress : " + progress);
            this.mDownloadTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
            this.mDownloadTask.setProgress(progress);
            this.mDownloadTask.update();
            getAsyncEmitter().onNext(new TaskStatus(this.mDownloadTask));
        }
    }

    @Override
    public void onSpeed(long speed) {
        if (isCancelled()) {
        }
    }

    @Override
    public void onComplete() {
        // Unlike onProgress, this does not check isCancelled. It forces progress to 100, persists
        // COMPLETED and completes the stream without a final onNext, so subscribers see completion
        // only through onCompleted.
        Logger.getLogger().info(TAG, "doOnCompleted taskId = " + this.mDownloadTask.getTaskId());
        this.mDownloadTask.setProgress(100);
        this.mDownloadTask.setStatus(DownloadStatus.STATUS_COMPLETED);
        this.mDownloadTask.update();
        getAsyncEmitter().onCompleted();
    }

    @Override
    public void onError(Throwable error) {
        // A network failure becomes STATUS_PAUSE_FOR_NETWORK without recording a message. Any
        // other error is stored as STATUS_ERROR together with its message. In both cases the
        // subscriber still receives onError.
        if (error instanceof NetworkStateException) {
            onDownloadThreadPause(this.mDownloadTask, DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
        } else {
            Logger.getLogger().error(TAG, "onError taskId = " + this.mDownloadTask.getTaskId() + ", msg = " + error.getMessage());
            error.printStackTrace();
            this.mDownloadTask.setStatus(DownloadStatus.STATUS_ERROR);
            this.mDownloadTask.setError(error.getMessage());
            this.mDownloadTask.update();
        }
        getAsyncEmitter().onError(error);
    }

    /**
     * Only sets and persists the given pause status; it emits nothing, leaving notification to
     * onError.
     */
    private void onDownloadThreadPause(DownloadTask downloadTask, DownloadStatus pauseStatus) {
        downloadTask.setStatus(pauseStatus);
        downloadTask.update();
    }
}
