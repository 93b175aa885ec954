package nd.sdp.android.im.sdk.group.sysMsg.info;

import android.content.Context;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupMemerExit;

/**
 * A group of the current user was dismissed: as when leaving it, its conversation and messages are
 * removed, the group is dropped and the observers are told.
 */
public class SMPNtfGroupDismissed extends BaseSMPGroupMemerExit {
    public static final String Command = "NTF_GRP_DISMISSED";

    public SMPNtfGroupDismissed(Context context, SystemMessageImpl sysMsg) {
        super(context, sysMsg);
    }

    /**
     * Returns true so this notice is stored. The exit handling itself comes from
     * BaseSMPGroupMemerExit.
     */
    @Override
    public boolean needStore() {
        return true;
    }
}
