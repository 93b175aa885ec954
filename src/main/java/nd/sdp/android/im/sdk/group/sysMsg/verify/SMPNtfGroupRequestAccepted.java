/*
 * Processes the notice that a join request was accepted. Processing passes the message's gid to
 * onAddGroup, which is inherited from BaseSMPGroupAdd along with its storage behaviour.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupAdd;

/**
 * 接受入群申请消息
 * 
 */
public class SMPNtfGroupRequestAccepted extends BaseSMPGroupAdd {

    public static final String Command = "NTF_GRP_REQUEST_ACCEPTED";

    public SMPNtfGroupRequestAccepted(Context context, SystemMessageImpl messageImpl) {
        super(context, messageImpl);
        // Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness(){
        // optLong yields 0 when gid is missing or not numeric, so onAddGroup can receive 0 for
        // such a payload.
        onAddGroup(mMessageObject.optLong("gid"));
    }
}
