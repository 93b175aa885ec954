package nd.sdp.android.im.transmit_sdk.common;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.data.TransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.download.DownloadByPathTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.download.DownloadTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.UploadCoverTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.UploadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

/**
 * Turns the content service's stored task records into the SDK's task infos and tasks.
 */
public final class TransmitSdkTool {
    private static final String TAG = "TransmitSdkTool";

    private TransmitSdkTool() {
    }

    /** The infos of the stored tasks; an empty list for null. */
    public static List<ITransmitTaskInfo> translate(List<TaskInfo> infos) {
        List<ITransmitTaskInfo> result = new ArrayList<>();
        if (infos == null) {
            return result;
        }
        for (TaskInfo info : infos) {
            if (info == null) {
                continue;
            }
            // createByType chooses the info class from the record's task type, and
            // initFromTaskInfo copies the record into it.
            TransmitTaskInfo item = TransmitTaskInfo.createByType(info.getTaskType());
            item.initFromTaskInfo(info);
            result.add(item);
        }
        return result;
    }

    /**
     * The task of a stored record, made again with the record's paths and ids, its info prepared
     * and the task put in the task pool (a task already pooled under the id is returned instead);
     * null for null.
     */
    @SuppressWarnings("unchecked")
    public static IAsyncTask<ITransmitTaskInfo> getTaskFromTaskInfo(TaskInfo info) {
        if (info == null) {
            return null;
        }
        // A task already pooled under this id is returned as it is. Restoring the same record
        // twice therefore never makes a second task for it.
        IAsyncTask pooled = TaskPool.INSTANCE.getTask(info.getTaskId());
        if (pooled != null) {
            return pooled;
        }
        AbstractAsyncTask task;
        // Any task type other than UPLOAD's value is restored as a download.
        if (info.getTaskType() == TransmitType.UPLOAD.getValue()) {
            // An upload record with a dentry id uploads over that file; without one it is a plain
            // upload.
            UploadTask upload = TextUtils.isEmpty(info.getDentryId()) ? new UploadTask() : new UploadCoverTask();
            upload.setLocalPath(info.getLocalFilePath());
            upload.setRemotePath(info.getRemotePath());
            task = upload;
        } else {
            // A download record without a dentry id downloads by remote path; with one, the dentry
            // is used.
            DownloadTask download = TextUtils.isEmpty(info.getDentryId()) ? new DownloadByPathTask() : new DownloadTask();
            download.setLocalPath(info.getLocalFilePath());
            download.setRemotePath(info.getRemotePath());
            task = download;
        }
        task.setServiceName(info.getServiceName());
        task.setDentryId(info.getDentryId());
        task.setTag(info.getTag());
        // The record's sign is the file's md5, the same column queryByMd5 matches on.
        task.setMd5(info.getSign());
        try {
            // The info is prepared before the stored status is set. If either step throws, the
            // task is not pooled and null is returned.
            task.prepareTransmitInfo();
            task.setStatus(TransmitStatus.getStatus(info.getStatus()));
        } catch (RuntimeException e) {
            Log.w(TAG, "can't restore task " + info.getTaskId() + ": " + e);
            return null;
        }
        // Every concrete task (UploadTask, DownloadTask and their subclasses) is an IAsyncTask.
        IAsyncTask asyncTask = (IAsyncTask) task;
        // The task is pooled only once fully restored, so getTask never hands out a half-built
        // task.
        TaskPool.INSTANCE.addTask(info.getTaskId(), asyncTask);
        return asyncTask;
    }

    /**
     * A finished download of the file with this md5 whose local file is still there; null when
     * there is none.
     */
    public static TaskInfo queryByMd5(String md5) {
        // A null or empty md5 gives null without touching the database.
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        try {
            RuntimeExceptionDao<TaskRecord, Object> dao =
                    OrmHandler.getOrmDatabaseHelper().registerOrmClass(TaskRecord.class);
            // Matches only download records with status SUCCESS whose sign equals md5.
            List<TaskRecord> records = dao.queryBuilder().where()
                    .eq("sign", md5)
                    .and().eq("taskType", TransmitType.DOWNLOAD.getValue())
                    .and().eq("status", TransmitStatus.SUCCESS.getValue())
                    .query();
            if (records == null) {
                return null;
            }
            for (TaskRecord record : records) {
                String path = record.getLocalFilePath();
                // The first record whose local file still exists as a regular file is returned.
                // Records whose file is deleted, or is a directory, are skipped.
                if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                    return TransmitTaskInfo.transfer(record);
                }
            }
        } catch (Exception e) {
            // Database errors are logged and give null, the same as no match.
            Log.w(TAG, "queryByMd5: " + e);
        }
        return null;
    }
}
