/*
 * Holds one shared registry of running transfer tasks and of listeners. startUpload and
 * startDownload build a TransmitDentry and save it through TransmitDao. Each then starts an
 * UploadTransmitter or a DownloadTransmitter with this manager as its TaskListener and records the
 * task. State and progress callbacks are saved before being passed to every registered
 * TransmitListener; a change to state 2 or 3 also cancels and drops the task. Tasks are matched to
 * dentries by TransmitDentry equality, which compares keys only.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.impl;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager;
import com.nd.android.sdp.netdisk.sdk.transmit.dao.TransmitDao;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.task.TransmitTask;
import com.nd.android.sdp.netdisk.sdk.transmit.task.worker.DownloadTransmitter;
import com.nd.android.sdp.netdisk.sdk.transmit.task.worker.UploadTransmitter;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TransmitManagerImpl implements TransmitManager, TransmitTask.TaskListener {
    private static TransmitManagerImpl instance = null;

    /**
     * Vector synchronizes each single add or remove; the notify methods loop over a copy.
     */
    private Vector<TransmitListener> listeners = new Vector<TransmitListener>();
    private Vector<TransmitTask> tasks = new Vector<TransmitTask>();

    private TransmitManagerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 找到dentry对应的任务
     *
     * @param dentry 任务的dentry
     * @return 对应的任务，没有则为null
     */
    private TransmitTask findTask(TransmitDentry dentry) {
        // Linear search: the first task whose dentry has an equal key is returned, or null if none
        // matches.
        TransmitTask transmitTask = null;

        for (TransmitTask task : tasks) {
            if (task.getDentry().equals(dentry)) {
                transmitTask = task;
                break;
            }
        }

        return transmitTask;
    }

    /**
     * 通知状态改变
     *
     * @param type     传输的任务类型: 0 下载, 1 上传
     * @param dentry   正在传输的dentry
     * @param oldState 之前的状态
     * @param newState 之后的状态
     */
    private void notifyStateChange(int type, TransmitDentry dentry, int oldState, int newState) {
        // Copying first means a listener that adds or removes listeners inside its callback does
        // not disturb the loop over the Vector.
        for (TransmitListener listener : new ArrayList<TransmitListener>(listeners)) {
            listener.onTransmitStateChange(type, dentry, oldState, newState);
        }
    }

    /**
     * 通知进度变化
     *
     * @param type            传输的任务类型: 0 下载, 1 上传
     * @param dentry   正在传输的dentry
     * @param totalByte 文件总大小
     * @param currentByte 传输成功字节
     */
    private void notifyProgress(int type, TransmitDentry dentry, long totalByte, long currentByte) {
        for (TransmitListener listener : new ArrayList<TransmitListener>(listeners)) {
            listener.onTransmitProgress(type, dentry, totalByte, currentByte);
        }
    }

    /**
     * 通知执行成功
     *
     * @param type  传输的任务类型: 0 下载, 1 上传
     * @param dentry 正在传输的dentry
     * @param netDiskDentry  网盘文件
     */
    private void notifyCompleted(int type, TransmitDentry dentry, NetDiskDentry netDiskDentry) {
        for (TransmitListener listener : new ArrayList<TransmitListener>(listeners)) {
            listener.onTransmitCompleted(type, dentry, netDiskDentry);
        }
    }

    /**
     * The listener is cleared before cancel, so nothing the task reports afterwards reaches this
     * manager to be saved or passed on. A task for this dentry's key must exist.
     */
    private void removeTask(TransmitDentry dentry) {
        TransmitTask task = findTask(dentry);
        task.setListener(null);
        task.cancel();
        tasks.remove(task);
    }

    public static TransmitManagerImpl getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (TransmitManagerImpl.class) {
                if (instance == null) {
                    instance = new TransmitManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public TransmitDentry startUpload(long parentId, String localPath) {
        TransmitDentry dentry = null;
        if (parentId >= 0) {
            File file = new File(localPath);
            if (file.exists() && !file.isDirectory()) {
                // 类型 1: 上传, 状态 0
                dentry = new TransmitDentry.Builder()
                        .withParentId(parentId)
                        .withLocalPath(localPath)
                        .withFileSize(file.length())
                        .withType(1)
                        .withStatus(0)
                        .build();
                // Saved with status 0 before the task starts, so a record exists before the first
                // callback.
                TransmitDao.getInstance().saveDentry(dentry);
                TransmitTask uploadTask = new UploadTransmitter(dentry);
                uploadTask.setListener(this);
                uploadTask.start();
                tasks.add(uploadTask);
            }
        }
        return dentry;
    }

    @Override
    public TransmitDentry startDownload(NetDiskDentry dentry, String localPath) {
        TransmitDentry transmitDentry = null;
        // Needs a non-null NetDiskDentry with an id >= 0 and a non-empty dentryId; otherwise null
        // is returned.
        if (dentry != null && dentry.getId() >= 0 && !TextUtils.isEmpty(dentry.getDentryId())) {
            File file = new File(localPath);
            file.deleteOnExit();
            TransmitDentry.Builder builder = new TransmitDentry.Builder();
            builder.withFileId(dentry.getId());
            builder.withDentryId(dentry.getDentryId());
            builder.withLocalPath(localPath);
            // The size comes from the remote record, and transferred bytes start at the Builder
            // default of 0.
            builder.withFileSize(dentry.getSize());
            // 类型 0: 下载, 状态 0
            builder.withType(0);
            builder.withStatus(0);
            transmitDentry = builder.build();
            TransmitDao.getInstance().saveDentry(transmitDentry);
            TransmitTask transmitTask = new DownloadTransmitter(transmitDentry);
            transmitTask.setListener(this);

            transmitTask.start();
            tasks.add(transmitTask);
        }
        return transmitDentry;
    }

    @Override
    public List<TransmitDentry> queryDentries(int offset, int limit) {
        return TransmitDao.getInstance().query(offset, limit);
    }

    @Override
    public void clearDentries() {
        TransmitDao.getInstance().clear();
    }

    @Override
    public void onStateChange(int type, TransmitDentry dentry, int oldState, int newState) {
        // Saved before listeners are told; the task is removed only after listeners have seen the
        // new state.
        TransmitDao.getInstance().saveDentry(dentry);
        notifyStateChange(type, dentry, oldState, newState);
        // 状态为2或3的任务被移除
        if (newState == 2 ||
                newState == 3) {
            removeTask(dentry);
        }
    }

    @Override
    public void onProgress(int type, TransmitDentry dentry, long totalByte, long currentByte) {
        // Every progress callback writes the dentry again.
        TransmitDao.getInstance().saveDentry(dentry);
        notifyProgress(type, dentry, totalByte, currentByte);
    }

    @Override
    public void onCompleted(int type, TransmitDentry dentry, NetDiskDentry netDiskDentry) {
        // Completion is passed to listeners without being saved here.
        notifyCompleted(type, dentry, netDiskDentry);
    }

    @Override
    public void onException(int type, TransmitDentry dentry, Throwable t) {
        // Exceptions go only to listeners; this method neither saves the dentry nor removes the
        // task.
        for (TransmitListener listener : new ArrayList<TransmitListener>(listeners)) {
            listener.onException(type, dentry, t);
        }
    }

    @Override
    public void addListener(TransmitListener listener) {
        listeners.add(listener);
    }

    @Override
    public void stopAll() {
        // Listeners are cleared and each task is detached and cancelled, then the DAO is flushed;
        // the task list itself is not emptied.
        listeners.clear();
        for (TransmitTask task : tasks) {
            task.setListener(null);
            task.cancel();
        }
        TransmitDao.getInstance().flush();
    }

    @Override
    public void removeListener(TransmitListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean hasListener(TransmitListener listener) {
        // A null listener always gives false.
        return listener != null && listeners.contains(listener);
    }
}
