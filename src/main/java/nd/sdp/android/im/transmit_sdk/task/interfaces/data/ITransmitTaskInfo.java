package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

/**
 * The state of one upload or download task. T is the task's result (a Dentry or a File).
 */
public interface ITransmitTaskInfo<T> {
    String getTaskId();

    /** TransmitType value: upload or download. */
    int getType();

    String getTag();

    String getLocalPath();

    String getMd5();

    String getDentryId();

    /**
     * The result of type T: a Dentry for uploads and a File for downloads, as fixed by the sub
     * interfaces.
     */
    T getData();

    float getSpeed();

    Exception getError();

    long getTotal();

    long getProgress();

    TransmitStatus getTransmitStatus();

    long getLastUpdateTime();
}
