/*
 * Handles a group level-up system message by passing the whole parsed message to the group change
 * listener. No field is checked here.
 */
package nd.sdp.android.im.sdk.group.sysMsg.level;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;

/**
 * A group went up a level: handled as the level notice in the group conversation.
 */
public class SMPGroupLevelUpgrade extends BaseSysMsgProcessor {
    public static final String Command = "GRP_GRADE_UP";

    public SMPGroupLevelUpgrade(Context context, SystemMessageImpl sysMsg) {
        super(context, sysMsg);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        // The full message object is passed on, so reading the group id and the new level is left
        // entirely to the listener.
        SdkContactGroupChangedListener.INSTANCE.onGroupUpgradeInGroupConversation(mMessageObject);
    }
}
