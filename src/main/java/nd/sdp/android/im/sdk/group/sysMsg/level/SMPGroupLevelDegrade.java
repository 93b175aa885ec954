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
 * A group went down a level: handled as the level notice in the group conversation (the saved
 * level is lowered when the level function is on).
 */
public class SMPGroupLevelDegrade extends BaseSysMsgProcessor {
    public static final String Command = "GRP_GRADE_DOWN";

    public SMPGroupLevelDegrade(Context context, SystemMessageImpl sysMsg) {
        super(context, sysMsg);
    }

    @Override
    public boolean needStore() {
        // Always stored, unlike role changes, which are stored only when the current user is among
        // the changed members.
        return true;
    }

    @Override
    public void procSelfBusiness() {
        // No field is checked here. The listener gets the raw message object.
        SdkContactGroupChangedListener.INSTANCE.onGroupDegradeInGroupConversation(mMessageObject);
    }
}
