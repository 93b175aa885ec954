package nd.sdp.android.im.core.common;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * Operations the SDK's parts call on each other.
 */
public final class IMCommonInterface {
    private IMCommonInterface() {
    }

    /** Drops the local no-disturb setting of the conversation (its group was left or dismissed). */
    public static void resetNoDisturb(String conversationId) {
        // Uses the single NoDisturbManager instance, the same one ConMgr.getNoDisturbState reads.
        NoDisturbManager.INSTANCE.reset(conversationId);
    }
}
