/*
 * Processor for the frd_added command that does no work of its own. procSelfBusiness is empty and
 * needStore always returns true, so the base processor's handling of stored messages is this
 * message's only effect.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * Friend Added
 *
 */
public class SMPFriendAdded extends BaseSMPFriend {
    public static final String Command = "frd_added";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPFriendAdded(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        // 好友添加成功，但没有后续处理
    }
}
