/*
 * Processes the group role reset message. Every such message is stored, and processing fires the
 * H5 role event with the raw message JSON.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.roles.RoleEventHelper;

/**
 * 群身份重置消息
 * 
 */
public class SMPGroupRoleReset extends BaseSysMsgProcessor {

    public static final String Command = "GRP_ROLE_RESET";

    public SMPGroupRoleReset(Context context, SystemMessageImpl messageImpl) {
        super(context, messageImpl);
        // Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needStore() {
        // Nothing in the payload is checked, so the group or role it names does not affect
        // storage.
        boolean needStore = true;
        return needStore;
    }

    @Override
    public void procSelfBusiness(){
        RoleEventHelper.triggerGroupRoleH5Event(mMessageObject);
    }
}
