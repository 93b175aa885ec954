/*
 * Holds the live state of one upload or download task (id, progress, size, speed, status, error,
 * paths, checksum and payload) and converts stored records into it. transfer turns a stored
 * TaskRecord into a TaskInfo, and initFromTaskInfo copies a TaskInfo into this object and
 * registers it in the shared info pool. createByType picks the upload or download subclass from a
 * numeric type. Status writes are gated by a lock flag that setLock and unlock toggle, so a locked
 * object keeps its last status while its other fields still change. Equality and hashing rest
 * solely on the task id.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.data;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.TestEqual;
import com.nd.sdp.android.unclemock.annotations.Var;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 传输任务信息
 */
public abstract class TransmitTaskInfo<T> implements ITransmitTaskInfo<T> {
    private T mData;
    /**
     * Protected so subclasses can derive values from it, as DownloadTaskInfo does for the URL;
     * equals and hashCode dereference it, so it must be set before the object is compared or
     * hashed.
     */
    protected String mTaskId;
    private Exception mError;
    private long mTotal;
    private long mProgress;
    private float mSpeed;
    private TransmitStatus mTransmitStatus;
    private long mLastUpdateTime;
    private String mDentryId;
    private String mTag;
    private String mMd5;
    private String mLocalPath;
    private int mType;
    //锁定后不再更新传输状态
    private boolean mLock = false;

    public TransmitTaskInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SimpleSetter("mTaskId")
    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    @SimpleSetter("mError")
    public void setError(Exception error) {
        this.mError = error;
    }

    @SimpleSetter("mTotal")
    public void setTotal(long total) {
        mTotal = total;
    }

    @SimpleSetter("mProgress")
    public void setProgress(long progress) {
        mProgress = progress;
    }

    @SimpleSetter("mSpeed")
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    @Setter(to = "mTransmitStatus", IF = @If(value = "transmitStatus", condition = "!mLock"), ELSE = @Else("UNCLE_MOCK_DEFAULT"))
    public void setTransmitStatus(TransmitStatus transmitStatus) {
        // While locked the call is silently ignored, including when it comes from
        // initFromTaskInfo, so a reload cannot overwrite a status that has been pinned.
        if (!mLock)
            mTransmitStatus = transmitStatus;
    }


    @SimpleSetter("mData")
    public void setData(T data) {
        mData = data;
    }

    @SimpleSetter("mDentryId")
    public void setDentryId(String dentryId) {
        this.mDentryId = dentryId;
    }

    @SimpleSetter("mType")
    public void setType(int type) {
        this.mType = type;
    }

    @SimpleSetter("mTag")
    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Override
    @Return("mLocalPath")
    public String getLocalPath() {
        return mLocalPath;
    }

    @SimpleSetter("mLocalPath")
    public void setLocalPath(String localPath) {
        this.mLocalPath = localPath;
    }

    @Override
    @Return("mMd5")
    public String getMd5() {
        return mMd5;
    }

    @SimpleSetter("mMd5")
    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    @Override
    @Return("mData")
    public T getData() {
        return mData;
    }


    @Override
    @Return("mType")
    public int getType() {
        return mType;
    }

    @Override
    @Return("mTag")
    public String getTag() {
        return mTag;
    }

    @Override
    @Return("mDentryId")
    public String getDentryId() {
        return mDentryId;
    }

    @Override
    @Return("mSpeed")
    public float getSpeed() {
        return mSpeed;
    }

    @Override
    @Return("mTaskId")
    public String getTaskId() {
        return mTaskId;
    }

    @Override
    @Return("mError")
    public Exception getError() {
        return mError;
    }

    @Override
    @Return("mTotal")
    public long getTotal() {
        return mTotal;
    }

    @Override
    @Return("mProgress")
    public long getProgress() {
        return mProgress;
    }

    @Override
    @Return("mTransmitStatus")
    public TransmitStatus getTransmitStatus() {
        return mTransmitStatus;
    }

    @Override
    @Return("mLastUpdateTime")
    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    @SimpleSetter("mLastUpdateTime")
    public void setLastUpdateTime(long lastUpdateTime) {
        this.mLastUpdateTime = lastUpdateTime;
    }

    @TestEqual(nonNullFields = "mTaskId")
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (this == o) {
                result = true;
            } else {
                // same class required, compared by mTaskId
                if (o.getClass() == this.getClass()) {
                    TransmitTaskInfo<?> that = (TransmitTaskInfo<?>) o;
                    // An UploadTaskInfo and a DownloadTaskInfo with the same id are never equal
                    // because of the class check; within one class, progress and status play no
                    // part.
                    result = this.mTaskId.equals(that.mTaskId);
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // This matches equals, which also uses only the task id; a null id throws
        // NullPointerException here.
        return mTaskId.hashCode();
    }

    @Verifies(IF = @If(condition = "taskInfo != null", simpleVerifies = "setTaskId(taskInfo.getTaskId()),setDentryId(taskInfo.getDentryId()),setTransmitStatus(TransmitStatus.getStatus(taskInfo.getStatus())),setError(new Exception(taskInfo.getErrorInfo())),setProgress(taskInfo.getProcessedLength()),setTotal(taskInfo.getTotalLength()),setType(taskInfo.getTaskType()),setTag(taskInfo.getTag()),setLocalPath(taskInfo.getLocalFilePath()),setLastUpdateTime(taskInfo.getLastModify()),setMd5(taskInfo.getSign())"))
    public void initFromTaskInfo(TaskInfo taskInfo) {
        // A null taskInfo leaves this object untouched and unregistered.
        if (taskInfo != null) {
            setTaskId(taskInfo.getTaskId());
            setDentryId(taskInfo.getDentryId());
            // The stored numeric status is mapped through TransmitStatus.getStatus, and the lock
            // check in setTransmitStatus still applies.
            setTransmitStatus(TransmitStatus.getStatus(taskInfo.getStatus()));
            // The error is always a fresh Exception wrapping the stored error text, so getError is
            // non-null after a load even when that text is null.
            setError(new Exception(taskInfo.getErrorInfo()));
            setProgress(taskInfo.getProcessedLength());
            setTotal(taskInfo.getTotalLength());
            setType(taskInfo.getTaskType());
            setTag(taskInfo.getTag());
            setLocalPath(taskInfo.getLocalFilePath());
            setLastUpdateTime(taskInfo.getLastModify());
            this.setMd5(taskInfo.getSign());
            // Registration comes last, so the pool receives a fully populated object keyed by the
            // record's task id.
            TaskInfoPool.INSTANCE.putTransmitInfo(taskInfo.getTaskId(),this);
        }
    }

    /**
     * 不要主动调用此:SDK内部使用
     */
    @Setter(from = "true",to = "mLock")
    public void setLock() {
        // Freezes the status, so later setTransmitStatus calls have no effect until unlock is
        // called.
        mLock = true;
    }

    @Return(IF = @If(value = "new UploadTaskInfo()", condition = "taskType == 1", simpleVerifies = "new UploadTaskInfo().setType(taskType)"),
            ELSE = @Else(value = "new DownloadTaskInfo()", simpleVerifies = "new DownloadTaskInfo().setType(taskType)"))
    public static <T extends ITransmitTaskInfo> T createByType(int taskType) {
        TransmitTaskInfo info = null;
        // Any type other than the upload value, including unknown ones, yields a DownloadTaskInfo;
        // the type is stored on the object either way.
        if (taskType == TransmitType.UPLOAD.getValue()) {
            info = new UploadTaskInfo();
        } else {
            info = new DownloadTaskInfo();
        }
        info.setType(taskType);
        // Unchecked cast: the caller's T must match the chosen subclass, otherwise a
        // ClassCastException surfaces where the result is assigned.
        return (T) info;
    }

    /**
     * 不要主动调用此:SDK内部使用
     */
    @Setter(from = "false",to = "mLock")
    public void unlock() {
        // Re-enables status updates; unlocking does not change the current status.
        mLock = false;
    }

    /**
     * 将TaskRecord转换为TaskInfo，taskRecord为null时返回null
     */
    @Var("taskInfo = new TaskInfo()")
    @Return(value = "taskInfo",
            simpleVerifies = "taskInfo.setTaskId(taskRecord.getTaskId()),taskInfo.setServiceName(taskRecord.getServiceName()),taskInfo.setTaskType(taskRecord.getTaskType())")
    public static TaskInfo transfer(TaskRecord taskRecord) {
        TaskInfo taskInfo = null;
        // Null in, null out; otherwise each listed record field is copied one to one into a new
        // TaskInfo, with no conversion of values.
        if (taskRecord == null) {
            taskInfo = null;
        } else {
            taskInfo = new TaskInfo();
            taskInfo.setTaskId(taskRecord.getTaskId());
            taskInfo.setTaskType(taskRecord.getTaskType());
            taskInfo.setServiceName(taskRecord.getServiceName());
            taskInfo.setDentryId(taskRecord.getDentryId());
            taskInfo.setRemotePath(taskRecord.getRemotePath());
            taskInfo.setLocalFilePath(taskRecord.getLocalFilePath());
            taskInfo.setLocalTmpFilePath(taskRecord.getLocalTmpFilePath());
            taskInfo.setSignType(taskRecord.getSignType());
            taskInfo.setSign(taskRecord.getSign());
            taskInfo.setTotalLength(taskRecord.getTotalLength());
            taskInfo.setProcessedLength(taskRecord.getProcessedLength());
            taskInfo.setThumbSize(taskRecord.getThumbSize());
            taskInfo.setTag(taskRecord.getTag());
            taskInfo.setStatus(taskRecord.getStatus());
            taskInfo.setAuthType(taskRecord.getAuthType());
            taskInfo.setErrorInfo(taskRecord.getErrorInfo());
            taskInfo.setLastModify(taskRecord.getLastModify());
        }
        return taskInfo;
    }
}
