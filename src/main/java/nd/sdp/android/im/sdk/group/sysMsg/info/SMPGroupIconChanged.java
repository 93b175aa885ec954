/*
 * Handles a group icon change system message. The group id is read from the top level of the
 * message, with the "info" object as a fallback, and is passed to the group change listener as
 * text. When neither place gives an id, nothing is reported.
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
 * A group's icon changed: the cached icon of the group is dropped so the new one is loaded.
 */
public class SMPGroupIconChanged extends BaseSysMsgProcessor {
    public static final String Command = "GRP_ICON_CHANGED";

    public SMPGroupIconChanged(Context context, SystemMessageImpl sysMsg) {
        super(context, sysMsg);
    }

    @Override
    public void procSelfBusiness() {
        // optString gives "" for a missing key and the decimal text for a numeric gid, so both
        // number and string ids pass through.
        String gid = mMessageObject.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            JSONObject info = mMessageObject.optJSONObject("info");
            gid = info == null ? "" : info.optString("gid");
        }
        if (!TextUtils.isEmpty(gid)) {
            SdkContactGroupChangedListener.INSTANCE.onGroupIconChange(gid);
        }
    }
}
