/*
 * Handles a group info change system message. The gid comes from "info" when that object exists,
 * otherwise from the message top level. The listener gets the gid together with the whole "info"
 * object as JSON text.
 */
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
 * A group's information (name, introduction, policies...) changed: the group is reloaded and the
 * group observers are told.
 */
public class SMPGroupInfoChanged extends BaseSysMsgProcessor {
    public static final String Command = "GRP_INFO_CHANGED";

    public SMPGroupInfoChanged(Context context, SystemMessageImpl sysMsg) {
        super(context, sysMsg);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        JSONObject info = mMessageObject.optJSONObject("info");
        // When "info" exists but lacks "gid", optLong gives 0 and the top-level gid is not
        // consulted, so nothing is reported.
        long gid = info != null ? info.optLong("gid") : mMessageObject.optLong("gid");
        if (gid > 0) {
            // A missing "info" is passed as an empty string, not null.
            SdkContactGroupChangedListener.INSTANCE.onGroupInfoChange(gid, info == null ? "" : info.toString());
        }
    }
}
