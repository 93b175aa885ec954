package nd.sdp.android.im.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;

/**
 * Facts about the running app and thread.
 */
public final class SystemAndAppInfoUtil {
    private static final String TAG = "SystemAndAppInfoUtil";

    private SystemAndAppInfoUtil() {
    }

    /** Logs a warning when called on the main thread (database work belongs on a worker thread). */
    public static void checkMainThread() {
        // The null check stops a thread without a Looper from matching a null main looper.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            // new Throwable() only puts the caller's stack trace into the log; nothing is thrown.
            Log.w(TAG, "database opened on the main thread", new Throwable());
        }
    }

    /** The app's versionName, or "" when unknown. */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
