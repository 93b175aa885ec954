package nd.sdp.android.im.transmit_sdk.task.interfaces;

/**
 * Work done with a transmit's result (for example registering an uploaded file) before the task
 * is reported successful; it returns that work's own result (may be null), and an exception makes
 * the task fail.
 */
public interface IDoAfterTransmit<T> {
    /**
     * Returning null is allowed; throwing fails the task.
     */
    String doAfterTransmit(T result) throws Exception;
}
