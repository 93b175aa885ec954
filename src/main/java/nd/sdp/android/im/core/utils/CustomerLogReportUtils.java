package nd.sdp.android.im.core.utils;

import android.util.Log;

/**
 * Reports exceptions that the SDK caught and handled. There is no crash-report service here: the
 * report goes to the log.
 */
public final class CustomerLogReportUtils {
    private static final String TAG = "IMSDK-Report";

    private CustomerLogReportUtils() {
    }

    public static void reportException(Throwable throwable) {
        // A null throwable is dropped without logging.
        if (throwable == null) {
            return;
        }
        // The throwable is also passed on its own so that Log.w prints its stack trace.
        Log.w(TAG, "reported: " + throwable, throwable);
    }
}
