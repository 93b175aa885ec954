/*
 * Shared base for blacklist system-message processors. It fixes the payload key that holds the
 * blacklisted URI and supplies one error callback that the subclasses pass to their Rx
 * subscriptions.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.black;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

/**
 * 黑名单相关基类
 * 约定字段
 *
 * "cmd": "",
 * "from": "",
 * "payload": {
 *          "uri": "" ⋅⋅# 黑名单的 URI
 * }
 */
public abstract class BaseSMPFriendBlack extends BaseSysMsgProcessor {

    /**
     * Read with optString, so a message without this field yields the default value instead of
     * throwing.
     */
    protected static final String FIELD_FRIEND_URI = "uri";

    /**
     * Prints the stack trace and logs the cause and message under the MyFriendsImpl tag. It does
     * not rethrow, so a failure ends only that one subscription.
     */
    protected Action1<Throwable> mOnError = new Action1<Throwable>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Throwable e) {
            e.printStackTrace();
            Logger.e(MyFriendsImpl.class, "cause:" + e.getCause() + "\n message:" + e.getMessage());
        }
    };


    public BaseSMPFriendBlack(Context context, SystemMessageImpl systemMessage) {
        super(context, systemMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
