/*
 * Handles a friend-request-accepted notification. It parses the friend JSON string from the
 * message into a Friend, adds it to the local friend store on the io scheduler, and then notifies
 * MyFriendsImpl listeners on the main thread. needStore returns true for every message of this
 * type.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 好友请求被接受
 *
 */
public class SMPFriendAccepted extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_ACCEPT";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPFriendAccepted(Context context, SystemMessageImpl systemMessageImpl) {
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
        // The friend field holds a JSON string, which Jackson parses separately into a Friend.
        String friendStr = mMessageObject.optString(FIELD_FRIEND);
        if (null != friendStr) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                Friend friend = objectMapper.readValue(friendStr, Friend.class);
                acceptFriend(friend);
            } catch (Exception e) {
                // A malformed friend string ends processing here with a printed trace, and no
                // local add or notification follows.
                e.printStackTrace();
            }
        }
    }

    private void acceptFriend(Friend friend) {
        if (null != friend) {
            // The map performs addLocalFriend as a side step on the io thread and passes the same
            // Friend on. So notifyAddFriend runs only after the add returns without throwing;
            // otherwise mOnError runs.
            Observable.just(friend).map(new Func1<Friend, Friend>() {
                @Override
                public Friend call(Friend friend) {
                    MyFriendsImpl.getInstance().getFriendModule().addLocalFriend(friend);
                    return friend;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Friend>() {
                @Override
                public void call(Friend friend) {
                    MyFriendsImpl.getInstance().notifyAddFriend(friend);
                }
            }, mOnError);
        }
    }
}
