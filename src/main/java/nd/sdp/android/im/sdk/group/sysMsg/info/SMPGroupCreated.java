package nd.sdp.android.im.sdk.group.sysMsg.info;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;

/**
 * A group the current user belongs to was created (message "info": gid, convid, owner...): the
 * group is loaded from the server, stored, and the group observers are told.
 */
public class SMPGroupCreated extends BaseSysMsgProcessor {
    public static final String Command = "GRP_CREATED";

    public SMPGroupCreated(Context context, SystemMessageImpl sysMsg) {
        super(context, sysMsg);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        JSONObject info = mMessageObject.optJSONObject("info");
        // The gid comes from "info" when that object is present, else from the top level. A
        // missing or non-numeric gid reads as 0.
        long gid = info != null ? info.optLong("gid") : mMessageObject.optLong("gid");
        // A gid of 0 or below gives no group to load, so the listener is not called.
        if (gid > 0) {
            SdkContactGroupChangedListener.INSTANCE.onCreateGroup(gid);
        }
    }
}
