/*
 * Base for the friend-group (tag) system-message processors: subclasses read the message body held
 * by the parent processor, update the local friend module on an IO thread, then notify listeners
 * on the main thread, and any error in that chain goes to mOnError.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

public abstract class BaseSMPFriendTag extends BaseSysMsgProcessor{
    /**
     * JSON key under which the add and edit notifications carry the serialized friend group.
     */
    protected static final String FIELD_FRIEND_GROUP_TAG = "tag";

    public BaseSMPFriendTag(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 订阅错误处理
     */
    protected Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            Logger.e(MyFriendsImpl.class, "cause:" + throwable.getCause() + "\n message:" + throwable.getMessage());
        }
    };
}
