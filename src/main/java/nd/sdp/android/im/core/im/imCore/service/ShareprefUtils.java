package nd.sdp.android.im.core.im.imCore.service;

import android.content.Context;

import com.nd.sdp.im.transportlayer.Utils.CrossProcConfig;

/**
 * Settings of the IM service that the transport layer reads in its process: kept in the transport
 * layer's own preferences (CrossProcConfig).
 */
public final class ShareprefUtils {
    private static ShareprefUtils sInstance;

    private final Context mContext;

    private ShareprefUtils(Context context) {
        // Keeps the application context so the singleton holds no Activity; the given context is
        // used when that is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first context wins; later calls return the same instance whatever context they pass.
     */
    public static synchronized ShareprefUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ShareprefUtils(context);
        }
        return sInstance;
    }

    /** Records whether the IM was stopped on purpose (then it is not restarted on its own). */
    public void saveNormalShutdown(boolean isNormalShutdown) {
        // Written through CrossProcConfig so the transport layer's process reads the same value.
        CrossProcConfig.getInstance(mContext).setNormalShutdown(isNormalShutdown);
    }

    public boolean isNormalShutdown() {
        return CrossProcConfig.getInstance(mContext).isNormalShutdown();
    }
}
