package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * Conversation settings looked up by conversation id.
 */
public final class ConMgr {
    private ConMgr() {
    }

    /** Whether the conversation's no-disturb is on. */
    public static Boolean getNoDisturbState(String conversationId) {
        // Reads the same NoDisturbManager instance that IMCommonInterface.resetNoDisturb clears.
        return NoDisturbManager.INSTANCE.isNoDisturb(conversationId);
    }
}
