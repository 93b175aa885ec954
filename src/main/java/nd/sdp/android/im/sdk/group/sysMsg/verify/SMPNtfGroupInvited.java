/*
 * Processes the group invitation message. Only the processing step is overridden, with an empty
 * body, so storage follows the base class.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * 入群邀请消息
 *
 */
public class SMPNtfGroupInvited extends BaseSysMsgProcessor {

    public static final String Command = "NTF_GRP_INVITE";

    public SMPNtfGroupInvited(Context context, SystemMessageImpl messageImpl) {
        super(context, messageImpl);
        // Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void procSelfBusiness(){

    }
}
