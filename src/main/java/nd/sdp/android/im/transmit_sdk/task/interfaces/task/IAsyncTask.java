package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * A task that runs in the background; submit() returns its task id, and its state is published
 * through getBean().
 */
public interface IAsyncTask<T extends ITransmitTaskInfo> extends ITransmitTask<String> {
    boolean pause();

    boolean stop();

    /**
     * Lets a restored task take its stored record's status, as TransmitSdkTool does after
     * prepareTransmitInfo.
     */
    void setStatus(TransmitStatus status);

    /**
     * The bean publishes the task's state, typed by its info type T.
     */
    BehaviorBean<T> getBean();

    T getTaskInfo();
}
