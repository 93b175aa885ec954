package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

/**
 * Settings shared by every task builder. T is the task that build() makes.
 */
public interface ICommonTaskBuilder<T> {
    /** Upload: the local file; download: the remote path. */
    ICommonTaskBuilder<T> fromPath(String fromPath);

    /** Upload: the remote path; download: the local file. */
    ICommonTaskBuilder<T> toPath(String toPath);

    /**
     * This and the other common settings return ICommonTaskBuilder<T>, so after them only common
     * settings and build() are reachable without a cast.
     */
    ICommonTaskBuilder<T> getTokenBy(IGetToken token);

    ICommonTaskBuilder<T> getSessionBy(IGetSession session);

    /** The business tag the task is grouped (and queried) by. */
    ICommonTaskBuilder<T> groupBy(String tag);

    /** The file's md5, which allows a quick transmit when the server already has it. */
    ICommonTaskBuilder<T> quickTransmitBy(String md5);

    /**
     * Builds the task of type T that the concrete builder fixes.
     */
    T build();
}
