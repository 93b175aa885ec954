/*
 * Message filter that checks one-to-one messages against the blacklist held by the MyFriendsImpl
 * singleton; a blacklisted sender's message gets false and a log line, every other message gets
 * true.
 */
package nd.sdp.android.im.contact.friend;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.policy.messageFilter.IMessageFilter;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 过滤黑名单消息
 */
public  class BlacklistFilter implements IMessageFilter {
    public BlacklistFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean filterMessage(SDPMessageImpl sdpMessage) {
        // Only P2P messages are checked, so group and other entity types always return true even
        // when their sender is blacklisted.
        if (sdpMessage.getEntityGroupType() == EntityGroupType.P2P) {
            String sender = sdpMessage.getSender();
            if (MyFriendsImpl.getInstance().getBlackListModule().isInBlackList(sender)) {
                Log.d("chatLog", "blacklist filtered " + sender);
                return false;
            }
        }
        // True here keeps the message, as opposed to the false returned for a blacklisted sender.
        return true;
    }
}
