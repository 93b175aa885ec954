/*
 * Handles the NTF_FRD_EDIT system message. The friend JSON in the message is parsed with Jackson,
 * and the friend module updates its local copy on an io thread. Listeners are then told through
 * notifyEditFriend on the Android main thread. An empty payload or a parse failure ends processing
 * without any notification, and errors inside the Rx chain go to the inherited mOnError handler.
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
 * A friend's data (remark name, group) was changed elsewhere: the local friend is updated and the listeners are told.
 */
public class SMPFriendEdited extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_EDIT";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPFriendEdited(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        // When the friend field is missing or empty, nothing is updated.
        String friendStr = mMessageObject.optString(FIELD_FRIEND);
        if (TextUtils.isEmpty(friendStr)) {
            return;
        }
        try {
            Friend friend = new ObjectMapper().readValue(friendStr, Friend.class);
            if (friend == null) {
                return;
            }
            // subscribeOn(Schedulers.io()) runs onEditFriend inside map off the main thread, and
            // observeOn then moves the result to the main thread. The local update therefore
            // finishes before listeners hear of it.
            Observable.just(friend).map(new Func1<Friend, Friend>() {
                @Override
                public Friend call(Friend f) {
                    MyFriendsImpl.getInstance().getFriendModule().onEditFriend(f);
                    return f;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Friend>() {
                @Override
                public void call(Friend f) {
                    MyFriendsImpl.getInstance().notifyEditFriend(f);
                }
            }, mOnError);
        } catch (Exception e) {
            // This is reached when the friend JSON can't be mapped to Friend. The edit is then
            // dropped without notifying anyone.
            e.printStackTrace();
        }
    }
}
