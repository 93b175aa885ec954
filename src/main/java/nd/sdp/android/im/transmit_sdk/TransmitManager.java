package nd.sdp.android.im.transmit_sdk;

import nd.sdp.android.im.transmit_sdk.query.impl.TransmitQueryBuilder;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ITransmitQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.impl.builder.TransmitTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ITaskBuilder;

/**
 * Entry of the transmit SDK: builds upload / download tasks of a content service, and queries the
 * tasks and their state.
 */
public final class TransmitManager {
    /**
     * No instances; only the static entry points are used.
     */
    private TransmitManager() {
    }

    /** A builder of tasks on the content service serviceName. */
    public static ITaskBuilder taskBuilder(String serviceName) {
        // Each call makes a new builder bound to serviceName, so builders are not shared.
        return new TransmitTaskBuilder(serviceName);
    }

    /**
     * Each call makes a new, independent query builder.
     */
    public static ITransmitQueryBuilder queryBuilder() {
        return new TransmitQueryBuilder();
    }
}
