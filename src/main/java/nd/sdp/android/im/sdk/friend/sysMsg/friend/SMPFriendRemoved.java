/*
 * Handles NTF_FRD_DELETE. It finds the removed friend's uri, removes that friend from local
 * storage on an io thread, then notifies listeners on the main thread. The uri comes from the
 * message's uri field, or, when that is empty, from the userId in the friend JSON. With neither,
 * nothing happens.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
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
 * A friend was removed: the local friend goes and the listeners are told.
 */
public class SMPFriendRemoved extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_DELETE";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPFriendRemoved(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        // The plain uri field is preferred, and the friend JSON is parsed only as a fallback.
        String uri = mMessageObject.optString(FIELD_FRIEND_URI);
        if (TextUtils.isEmpty(uri)) {
            String friendStr = mMessageObject.optString(FIELD_FRIEND);
            if (!TextUtils.isEmpty(friendStr)) {
                try {
                    Friend friend = new ObjectMapper().readValue(friendStr, Friend.class);
                    // A friend JSON without a userId leaves uri null, which the check below
                    // rejects.
                    uri = friend == null ? null : friend.getUserId();
                } catch (Exception e) {
                    // A parse error leaves uri empty, so processing stops at the next check.
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // removeLocalFriend runs on an io thread before notifyRemoveFriend runs on the main
        // thread, so listeners find the friend already gone locally. An error during removal goes
        // to mOnError and skips the notification.
        Observable.just(uri).map(new Func1<String, String>() {
            @Override
            public String call(String uid) {
                MyFriendsImpl.getInstance().getFriendModule().removeLocalFriend(uid);
                return uid;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String uid) {
                MyFriendsImpl.getInstance().notifyRemoveFriend(uid);
            }
        }, mOnError);
    }
}
