package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

/**
 * A transmit task. submit() starts it: an asynchronous task returns its task id, a synchronous one
 * returns its result.
 */
public interface ITransmitTask<R> {
    /**
     * R is String, the task id, for background tasks, and File or Dentry for synchronous ones.
     */
    R submit() throws Exception;
}
