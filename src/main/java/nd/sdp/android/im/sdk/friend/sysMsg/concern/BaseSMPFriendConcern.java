/*
 * Shared base for processors of concern system messages. It fixes the JSON field names its
 * subclasses read from the message object, and it supplies one error handler for their Rx chains.
 * The constructor passes the context and message to BaseSysMsgProcessor, which provides
 * mMessageObject.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

/**
 * Base 关注类型系统消息
 */
public abstract class BaseSMPFriendConcern extends BaseSysMsgProcessor {
    protected static final String FIELD_CONCERN = "concern";
    protected static final String FIELD_FRIEND_URI = "uri";
    /**
     * Each subclass passes this as the error argument to subscribe. It prints the stack trace and
     * logs the cause and message under the MyFriendsImpl tag, and the success callback that
     * notifies listeners does not run.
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
    public BaseSMPFriendConcern(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
