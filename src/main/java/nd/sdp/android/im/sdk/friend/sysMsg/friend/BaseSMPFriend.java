/*
 * Shared base for friend system-message processors. It names the JSON fields that subclasses read
 * (friend, friend_receiver, friend_sender, uri, message), and it provides one error callback for
 * their Rx chains. Subclasses get mMessageObject through BaseSysMsgProcessor, to which the
 * constructor passes the context and message.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

/**
 * Base 好友类型系统消息
 */
public abstract class BaseSMPFriend extends BaseSysMsgProcessor {
    protected static final String FIELD_FRIEND = "friend";
    protected static final String FIELD_FRIEND_RECIEVER = "friend_receiver";
    protected static final String FIELD_FRIEND_SENDER = "friend_sender";
    protected static final String FIELD_FRIEND_URI = "uri";
    protected static final String FIELD_FRIEND_MESSAGE = "message";
    /**
     * Used as the error argument to subscribe. It prints and logs the failure under the
     * MyFriendsImpl tag, and the success callback that notifies listeners is skipped.
     */
    protected Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            Logger.e(MyFriendsImpl.class, "cause:" + throwable.getCause() + "\n message:" + throwable.getMessage());
        }
    };

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public BaseSMPFriend(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
