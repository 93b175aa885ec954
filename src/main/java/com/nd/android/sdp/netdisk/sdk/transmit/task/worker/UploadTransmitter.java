/*
 * Uploads a local file to netdisk. It first tries an MD5-based quick upload: if the server returns
 * an entry for the content, a file is created under the dentry's parent with no transfer.
 * Otherwise uploadFile starts a real transfer, whose callbacks arrive through
 * IUploadProcessListener. On success, onNotifySuccess sends a createFile request to place the
 * uploaded content under the parent. Both routes end with setDentryId, status 2 and
 * listener.onCompleted. Errors set status 3 and, in most paths, report onException.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.task.worker;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultPostCreateFile;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.rx.NetDiskObservables;
import com.nd.android.sdp.netdisk.sdk.rx.ThreadTransformers;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.Subscriber;

public class UploadTransmitter extends BaseTransmitter implements IUploadProcessListener {

    protected volatile String taskId;
    private Subscriber<NetDiskDentry> callback;
    Observable<NetDiskDentry> observable = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super NetDiskDentry> subscriber) {
            try {
                // The path is read from the TransmitDentry field before the local variable below
                // shadows the name dentry.
                String filePath = dentry.getLocalPath();

                // 先查文件是否存在
                NetDiskDentry dentry = null;
                // Lookup errors other than the two codes checked below are swallowed. dentry stays
                // null and the code falls through to a normal upload.
                try {
                    dentry = findDentry(filePath);
                } catch (Exception e) {
                    if (e instanceof ResourceException &&
                            ((ResourceException) e).getExtraErrorInfo() != null) {
                        String errorCode = ((ResourceException) e).getExtraErrorInfo().getCode();
                        // Only these two error codes end the task through onError instead of
                        // falling back to uploadFile.
                        if ("DISK/DENTRY_NOT_FOUND".equals(errorCode) || "DISK/DENTRY_TYPE_NOT_CORRECT".equals(errorCode)) {
                            subscriber.onError(e);
                            return;
                        }
                    }
                }

                if (dentry != null) {
                    // On a quick-upload hit, the entry goes to createDentryCallback, which
                    // completes the task without any transfer.
                    subscriber.onNext(dentry);
                } else {
                    // The name is the text after the last '/', for example "/sdcard/a/b.txt" gives
                    // "b.txt". A path with no '/' is used whole.
                    String[] tmps = filePath.split("/");
                    String name = tmps[tmps.length - 1];

                    taskId = NetDiskDaoManager.uploadFile(filePath, name, UploadTransmitter.this);
                    // null is emitted so the callback's onResult returns at once; the task
                    // finishes later through onNotifySuccess or onNotifyFail.
                    subscriber.onNext(null);
                }

            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }
        }
    }).compose(ThreadTransformers.<NetDiskDentry>newThreadTransformer());

    public UploadTransmitter(TransmitDentry dentry) {
        super(dentry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The whole file is hashed as lowercase hex MD5. Null is returned when the file cannot be
     * opened or the server gives no dentry id. If hashing throws, md5 stays null and is still
     * passed to quickUploadByMd5. Exceptions from the two server calls propagate to call().
     */
    private NetDiskDentry findDentry(String filePath) throws Exception {
        NetDiskDentry dentry = null;
        File file = new File(filePath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returning null here sends call() on to uploadFile with the same path.
            return dentry;
        }

        String fileName = file.getName();
        long parentId = this.dentry.getParentId();

        String md5 = null;
        try {
            String md5Src = String.valueOf(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(fis)));
            md5 = md5Src;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Dentry dr = NetDiskDaoManager.quickUploadByMd5(md5, fileName);
        // Only a non-empty id string counts as a hit; its toString value is used as the file id
        // for createFile.
        if (dr != null && dr.getDentryId() != null && !TextUtils.isEmpty(dr.getDentryId().toString())) {
            String fileId = dr.getDentryId().toString();
            dentry = NetDiskDaoManager.createFile(fileId, parentId, fileName);
        }

        return dentry;
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public boolean start() {
        resetProgress();
        callback = createDentryCallback();
        addSubscription(callback);
        // The flow matches DownloadTransmitter.start: reset, then a new tracked subscriber on the
        // shared observable.
        observable.subscribe(callback);
        return true;
    }

    @Override
    public boolean cancel() {
        // stopTransfer is called with whatever taskId holds. taskId is null before uploadFile
        // returns and on the quick-upload path.
        this.unsubscribe();
        boolean isStop = NetDiskDaoManager.stopTransfer(taskId);
        Log.i("UploadTransmitter", "stop :: taskId-->" + taskId + " , result-->" + isStop);
        taskId = null;
        if (dentry.getStatus() == 0) {
            updateState(3);
        }
        return isStop;
    }

    @Override
    public void resetProgress() {
        super.resetProgress();
        taskId = null;
    }

    Subscriber<NetDiskDentry> createDentryCallback() {
        return new Subscriber<NetDiskDentry>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The listener is captured before updateState, which itself fires onStateChange.
                TaskListener liseter = listener;
                e.printStackTrace();
                updateState(3);
                if (liseter != null) {
                    liseter.onException(getState(), dentry, e);
                }
            }

            @Override
            public void onNext(NetDiskDentry dentry) {
                onResult(dentry);
            }

            public void onResult(NetDiskDentry dentry) {
                if (dentry == null || dentry == null) {
                    return;
                }
                // Without a listener, a quick-upload hit updates neither the dentry id nor the
                // status.
                if (listener != null) {
                    TaskListener liseter = listener;
                    // The server id is copied onto the TransmitDentry before the state change, so
                    // onStateChange and onCompleted both see it.
                    UploadTransmitter.this.dentry.setDentryId(dentry.getDentryId());
                    updateState(2);
                    liseter.onCompleted(getState(), UploadTransmitter.this.dentry, dentry);
                }
            }
        };
    }

    @Override
    public void onNotifyFail(String taskId, Exception e) {
        Log.e("UploadTransmitter", "onNotifyFail", e);
        updateState(3);
        if (e != null && listener != null) {
            listener.onException(getState(), dentry, e);
        }
    }

    @Override
    public void onNotifyProgress(String taskId, long progress, long total, float speed) {
        this.taskId = taskId;
        Log.i("UploadTransmitter", "onNotifyProgress :: taskId-->" + taskId + " , progress-->" + progress + " , total-->" + total + " , speed-->" + speed);

        // Unlike the download path, every progress callback is forwarded without throttling.
        updateProgress(progress, total, speed);
    }

    @Override
    public void onNotifySuccess(String taskId, Dentry dentry) {
        this.taskId = taskId;
        Log.i("UploadTransmitter", "onNotifySuccess :: taskId-->" + taskId + " , name-->" + (dentry == null ? null : dentry.getName()));

        // A missing entry or empty id sets status 3 without calling onException.
        if (dentry == null || TextUtils.isEmpty(dentry.getDentryId().toString())) {
            this.updateState(3);
            return;
        }
        // The uploaded content's id is used as the file id for createFile, as on the quick-upload
        // path.
        String fileId = dentry.getDentryId().toString();
        long parentId = this.dentry.getParentId();
        String name = dentry.getName();

        // This subscriber finishes the task once the uploaded content has been registered as a
        // file under the parent.
        Subscriber<ResultPostCreateFile> subscriber = new Subscriber<ResultPostCreateFile>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                updateState(3);
                if (listener != null) {
                    listener.onException(getState(), UploadTransmitter.this.dentry, e);
                }
            }

            @Override
            public void onNext(ResultPostCreateFile result) {
                onResult(result);
            }

            public void onResult(ResultPostCreateFile result) {
                NetDiskDentry dentry = null;
                if (result != null) {
                    dentry = result.buildNetDiskDentry();
                }
                // Status 2 and onCompleted need both a built entry and a listener. A null result,
                // a null entry, or a missing listener sets status 3 without calling onException.
                if (dentry != null && listener != null) {
                    TaskListener liseter = listener;
                    UploadTransmitter.this.dentry.setDentryId(dentry.getDentryId());
                    updateState(2);
                    liseter.onCompleted(getState(), UploadTransmitter.this.dentry, dentry);
                } else {
                    updateState(3);
                }
            }
        };
        // This subscription is not added to the composite, so unsubscribe and cancel do not reach
        // this request.
        Observable<ResultPostCreateFile> observable = NetDiskObservables.createFile(fileId, parentId, name);
        observable.subscribe(subscriber);
    }
}
