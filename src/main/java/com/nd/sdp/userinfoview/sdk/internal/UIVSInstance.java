package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.Const;

import javax.inject.Inject;

/**
 * The user info view SDK's process-wide settings. The component
 * (com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent) sets them from its configured
 * properties when the app starts.
 */
public final class UIVSInstance {

    private static final String TAG = "UIVSInstance";
    /**
     * Created when the class loads, so instance() needs no locking.
     */
    private static final UIVSInstance INSTANCE = new UIVSInstance();

    /** Set when the SDK's object graph injects this instance (SDKCmp.inject). */
    @Inject
    ILog mILog;

    /** How long a fetched user info stays valid, in seconds. */
    private volatile long mCacheExpirationSecond = Const.DEFAULT_EXPIRATION_SECOND;

    private UIVSInstance() {
    }

    public static UIVSInstance instance() {
        return INSTANCE;
    }

    public long getCacheExpirationSecond() {
        return mCacheExpirationSecond;
    }

    /** A value that is not positive leaves the default of one day. */
    public void setCacheExpirationSecond(long cacheExpirationSecond) {
        // 0 and -5 both give Const.DEFAULT_EXPIRATION_SECOND.
        mCacheExpirationSecond = cacheExpirationSecond > 0 ? cacheExpirationSecond : Const.DEFAULT_EXPIRATION_SECOND;
        // mILog stays null until SDKCmp injects this instance; an earlier setting is kept but not
        // logged.
        if (mILog != null) {
            mILog.d(TAG, "cache expiration second=" + mCacheExpirationSecond);
        }
    }
}
