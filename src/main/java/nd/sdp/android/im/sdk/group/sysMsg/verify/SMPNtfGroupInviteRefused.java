/*
 * Processes the notice that an invitee refused a group invitation. The message is always stored,
 * and processing does nothing else.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * 邀请者拒绝入群邀请消息
 * 
 */
public class SMPNtfGroupInviteRefused extends BaseSysMsgProcessor {

    public static final String Command = "NTF_GRP_INVITE_REFUSED";

    public SMPNtfGroupInviteRefused(Context context, SystemMessageImpl messageImpl) {
        super(context, messageImpl);
        // Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needStore() {
        // The message is stored without any check of its payload or group.
        return true;
    }
    @Override
    public void procSelfBusiness(){
    }

}
