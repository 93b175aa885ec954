/*
 * Downloads one DownloadResource as the body of an RxJava emitter-based Observable and reports
 * ResourceStatus snapshots to the subscriber. On subscription, call stores the emitter, clears the
 * cancel flag and registers itself as the cancellation hook. It then runs onPrepare and the
 * subclass's download, and routes any thrown Exception to onError. Subclasses report progress
 * through onNext, stop after cancellation by calling checkInterrupt, and finish with onCompleted,
 * which persists the completed state and ends the stream.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.imapp.fix.Hack;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Cancellable;

public abstract class AbsResEmitter implements Action1<Emitter<AbsResEmitter.ResourceStatus>>, Cancellable {
    protected static final String TAG = "AbsResourceEmitter";
    /**
     * Set by cancel through the emitter's cancellation hook and reset to false at the start of
     * every call.
     */
    protected boolean mCancelled;
    protected Context mContext;
    protected DownloadResource mDownloadResource;
    /**
     * Assigned only when call runs; onNext, onError and onCompleted dereference it, so calling
     * them before subscription throws NullPointerException.
     */
    protected Emitter<? super ResourceStatus> mResourceEmitter;

    /**
     * Copies size, progress and status when it is built, so later changes to the DownloadResource
     * do not alter a snapshot already emitted. Speed is not copied and stays 0 until setSpeed is
     * called.
     */
    public static class ResourceStatus {
        long mFileSize;
        int mProgress;
        long mSpeed;
        DownloadStatus mStatus;

        public ResourceStatus(DownloadResource downloadResource) {
            this.mFileSize = downloadResource.getFileSize();
            this.mProgress = downloadResource.getProgress();
            this.mStatus = downloadResource.getStatus();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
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

        public long getSpeed() {
            return this.mSpeed;
        }

        /**
         * Returns this, so a speed can be chained onto a freshly built snapshot before it is
         * emitted.
         */
        public ResourceStatus setSpeed(long speed) {
            this.mSpeed = speed;
            return this;
        }
    }

    public abstract void download() throws Exception;

    public AbsResEmitter(Context context, DownloadResource downloadResource) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mContext = context;
        this.mDownloadResource = downloadResource;
    }

    @Override
    public void call(Emitter<ResourceStatus> resourceEmitter) {
        // The emitter and the flag must be set before the hook is registered and before onPrepare,
        // because onPrepare immediately emits through mResourceEmitter.
        this.mResourceEmitter = resourceEmitter;
        this.mCancelled = false;
        resourceEmitter.setCancellation(this);
        try {
            onPrepare();
            download();
        } catch (Exception e) {
            // Failures from onPrepare and from download both arrive here, so an error while
            // emitting the first status is handled like a download failure.
            onError(e);
        }
    }

    protected void onPrepare() {
        this.mDownloadResource.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        onNext();
    }

    public void onNext() {
        // Snapshots built here always carry speed 0, since setSpeed is not applied.
        this.mResourceEmitter.onNext(new ResourceStatus(this.mDownloadResource));
    }

    public void onError(Throwable throwable) {
        // A cancellation raised through checkInterrupt is saved as STATUS_PAUSE, and the stream is
        // neither errored nor completed.
        if (throwable instanceof InterruptTaskException) {
            Logger.getLogger().debug(TAG, "resource interrupted: " + this.mDownloadResource.getResId());
            this.mDownloadResource.setStatus(DownloadStatus.STATUS_PAUSE);
            this.mDownloadResource.update();
        } else if (throwable instanceof Exception) {
            throwable.printStackTrace();
            this.mDownloadResource.setStatus(DownloadStatus.STATUS_ERROR);
            this.mDownloadResource.update();
            this.mResourceEmitter.onError(throwable);
        }
    }

    public void onCompleted() {
        // After cancel, completion is skipped entirely: no status change, no final emission and no
        // onCompleted.
        if (!isCancelled()) {
            doBeforeComplete();
            doOnCompleted();
            this.mResourceEmitter.onCompleted();
        }
    }

    /**
     * Empty hook that subclasses may override; it runs before progress is forced to 100 and the
     * completed state is saved.
     */
    protected void doBeforeComplete() {
    }

    /**
     * Marked final, so every subclass records completion the same way: progress 100 and COMPLETED
     * are persisted with update, then one last snapshot is emitted before onCompleted ends the
     * stream.
     */
    protected final void doOnCompleted() {
        this.mDownloadResource.setProgress(100);
        this.mDownloadResource.setStatus(DownloadStatus.STATUS_COMPLETED);
        this.mDownloadResource.update();
        Logger.getLogger().debug(TAG, "resource#" + this.mDownloadResource.getResId() + " is completed");
        Logger.getLogger().debug(TAG, "end download, resource " + this.mDownloadResource.getResId());
        onNext();
    }

    @Override
    public void cancel() throws Exception {
        // Only raises the flag. The running download stops at its next checkInterrupt, which
        // throws InterruptTaskException; call catches it and onError turns it into a pause.
        this.mCancelled = true;
    }

    public boolean isCancelled() {
        return this.mCancelled;
    }

    public void checkInterrupt() throws InterruptTaskException {
        if (isCancelled()) {
            throw new InterruptTaskException();
        }
    }

    public void getFileSize() throws DownloadException {
        this.mDownloadResource.getFileSize();
    }
}
