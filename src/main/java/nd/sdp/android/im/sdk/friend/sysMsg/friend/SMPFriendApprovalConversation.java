/*
 * Handles a friend-approval notification whose message carries both a receiver and a sender friend
 * as JSON strings. It picks the party that is not the current user, adds that Friend locally on
 * the io scheduler, and then notifies MyFriendsImpl listeners on the main thread. needStore always
 * returns true.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 同意添加好友
 *
 */
public class SMPFriendApprovalConversation extends BaseSMPFriend {
    public static final String Command = "FRD_APPROVAL";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPFriendApprovalConversation(Context context, SystemMessageImpl systemMessageImpl) {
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
        // The receiver is tried first, and it becomes the new friend unless it is the current
        // user.
        String friendStr = mMessageObject.optString(FIELD_FRIEND_RECIEVER);
        if (null != friendStr) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                Friend friend = objectMapper.readValue(friendStr, Friend.class);
                // 接收者是当前用户时，改用发送者作为好友
                if (friend.getUserId().equals(IMSDKGlobalVariable.getCurrentUri())) {
                    friendStr = mMessageObject.optString(FIELD_FRIEND_SENDER);
                    if (null != friendStr) {
                        friend = objectMapper.readValue(friendStr, Friend.class);
                    } else {
                        // Without a sender string the message is dropped, and the current user is
                        // not added as a friend.
                        return;
                    }
                }
                approveFriend(friend);
            } catch (Exception e) {
                // Any exception from parsing or from the userId comparison ends processing here,
                // with no local add or notification.
                e.printStackTrace();
            }
        }
    }

    private void approveFriend(Friend friend) {
        if (null != friend) {
            // The map adds the friend on the io thread and forwards the same Friend. The
            // main-thread notify follows only a successful add, and errors go to mOnError.
            Observable.just(friend).map(new Func1<Friend, Friend>() {
                @Override
                public Friend call(Friend friend) {
                    // 将好友添加到本地
                    MyFriendsImpl.getInstance().getFriendModule().addLocalFriend(friend);
                    return friend;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Friend>() {
                @Override
                public void call(Friend friend) {
                    // 通知好友 添加成功
                    MyFriendsImpl.getInstance().notifyAddFriend(friend);
                }
            }, mOnError);
        }
    }
}
