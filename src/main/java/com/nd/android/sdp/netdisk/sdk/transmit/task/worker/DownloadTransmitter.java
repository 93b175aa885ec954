/*
 * Runs a netdisk download through NetDiskDaoManager on a new thread and receives the library's
 * progress, success and failure callbacks as an IDownLoadProcessListener. start clears old
 * progress, subscribes the base callback and records it in the composite subscription. The Rx
 * producer stores the returned taskId, which cancel needs in order to stop the transfer. taskId is
 * volatile because the worker thread and the callbacks write it while cancel reads it. Progress
 * reports are throttled through lastProgress, success sets status 2, and failure sets status 3.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.task.worker;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.rx.ThreadTransformers;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class DownloadTransmitter extends BaseTransmitter implements IDownLoadProcessListener {
    protected volatile String taskId;
    private long lastProgress = 0;
    private Subscriber<String> callback;
    /**
     * The observable is built once per instance, so each start subscribes to the same cold
     * observable and calls downloadFile again.
     */
    Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super String> subscriber) {
            try {
                long fileId = dentry.getFileId();
                String dentryId = dentry.getDentryId();
                String savePath = dentry.getLocalPath();

                // taskId is set here on the background thread. The progress and success callbacks
                // also overwrite it with the id they are given.
                taskId = NetDiskDaoManager.downloadFile(fileId, dentryId, savePath, DownloadTransmitter.this);
                subscriber.onNext(taskId);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }
        }
    }).compose(ThreadTransformers.<String>newThreadTransformer());

    public DownloadTransmitter(TransmitDentry dentry) {
        super(dentry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getState() {
        // This value is the type tag passed as the first argument of every listener call;
        // UploadTransmitter passes 1.
        return 0;
    }

    @Override
    public boolean start() {
        // Clearing taskId and lastProgress first keeps a restart from throttling against, or
        // cancelling by, the previous run's values.
        resetProgress();
        callback = createCallback();
        addSubscription(callback);
        observable.subscribe(callback);
        return true;
    }

    @Override
    public boolean cancel() {
        boolean isStop = false;
        // While taskId is empty, either before downloadFile returns or after a reset, cancel does
        // nothing and returns false. The subscription is also left in place.
        if (!TextUtils.isEmpty(taskId)) {
            isStop = NetDiskDaoManager.stopTransfer(taskId);
            Log.i("UploadTransmitter", "stop :: taskId-->" + taskId + " , stopped-->" + isStop);
            if (isStop) {
                this.unsubscribe();
                taskId = null;
                // The status is forced to 3 only when it is still 0; any other status is left as
                // it is.
                if (dentry.getStatus() == 0) {
                    updateState(3);
                }
            }
        }
        return isStop;
    }

    @Override
    public void resetProgress() {
        super.resetProgress();
        lastProgress = 0;
        taskId = null;
    }

    @Override
    public void onNotifyFail(String taskId, Exception e) {
        Log.e("UploadTransmitter", "onNotifyFail", e);
        // The state change is always reported, but onException fires only for a non-null
        // exception.
        updateState(3);
        if (e != null && listener != null) {
            listener.onException(getState(), dentry, e);
        }
    }

    @Override
    public void onNotifyProgress(String taskId, long progress, long total, float speed) {
        this.taskId = taskId;
        Log.i("UploadTransmitter",
                "onNotifyProgress :: taskId-->" + taskId + " , progress-->" + progress + " , total-->" + total + " , speed-->" + speed);

        // only report after at least 1/40 of the total has been transferred since the last report
        if ((progress - lastProgress) >= (total / 40)) {
            // The check uses integer division. For total 4000 the step is 100: progress 150 after
            // lastProgress 0 is reported, then 220 is skipped (70 < 100). For totals under 40 the
            // step is 0, so every callback is reported.
            lastProgress = progress;
            updateProgress(progress, total, speed);
        }
    }

    @Override
    public void onNotifySuccess(String taskId, File file) {
        this.taskId = taskId;
        Log.i("UploadTransmitter", "onNotifySuccess :: taskId-->" + taskId + " , name-->" + (file == null ? "null" : file.getAbsolutePath()));
        // Only a state change reaches the listener here; onCompleted is not called, unlike the
        // upload path.
        updateState(2);
    }
}
