/*
 * Processes the group join request message. Every such message is stored, and processing does
 * nothing.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * 入群申请消息
 * 
 */
public class SMPNtfGroupRequest extends BaseSysMsgProcessor {

    public static final String Command = "NTF_GRP_REQUEST";

    public SMPNtfGroupRequest(Context context, SystemMessageImpl messageImpl) {
        super(context, messageImpl);
        // Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needStore(){
        // The payload is not checked, so every join request is kept.
        return true;
    }

    @Override
    public void procSelfBusiness(){

    }

}
