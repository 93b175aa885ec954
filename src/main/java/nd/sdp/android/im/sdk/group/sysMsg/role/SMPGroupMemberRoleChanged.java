package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;

/**
 * Members of a group got a new role ("gid", "members", "role_id"): the local members are updated
 * and the member observers are told.
 */
public class SMPGroupMemberRoleChanged extends BaseSysMsgProcessor {
    public static final String Command = "GRP_MB_ROLE_CHANGED";

    public SMPGroupMemberRoleChanged(Context context, SystemMessageImpl sysMsg) {
        super(context, sysMsg);
    }

    /** Stored when the current user is one of the changed members. */
    @Override
    public boolean needStore() {
        return SysMsgJsonHelper.getUidsFromJson(mMessageObject).contains(IMSDKGlobalVariable.getCurrentUri());
    }

    @Override
    public void procSelfBusiness() {
        long gid = mMessageObject.optLong("gid");
        int roleId = mMessageObject.optInt("role_id");
        java.util.List<String> uids = SysMsgJsonHelper.getUidsFromJson(mMessageObject);
        // A missing gid or role_id reads as 0, and an empty member list leaves nothing to apply.
        // Any of these skips the update, though needStore may still have kept the message.
        if (gid > 0 && roleId > 0 && !uids.isEmpty()) {
            SdkContactGroupChangedListener.INSTANCE.onGroupMemberRoleChangedNew(IMSDKGlobalVariable.getContext(),
                    gid, uids, roleId);
        }
    }
}
