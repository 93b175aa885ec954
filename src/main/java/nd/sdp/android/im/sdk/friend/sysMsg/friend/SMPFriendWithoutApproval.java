/*
 * Handles a system message saying a friend was added without approval. The friend JSON field is
 * parsed into a Friend and saved locally through the friend module on the io scheduler. Listeners
 * are then told through notifyAddFriend on the main thread. An empty field or a null parse result
 * ends the method silently.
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
 * A friend was added without needing approval: the friend is stored and the listeners are told.
 */
public class SMPFriendWithoutApproval extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_WITHOUT_APPROVAL";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPFriendWithoutApproval(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        String friendStr = mMessageObject.optString(FIELD_FRIEND);
        if (TextUtils.isEmpty(friendStr)) {
            return;
        }
        // The catch covers only parsing and building the chain. Failures inside addLocalFriend or
        // notifyAddFriend happen asynchronously and reach mOnError, not this catch.
        try {
            Friend friend = new ObjectMapper().readValue(friendStr, Friend.class);
            if (friend == null) {
                return;
            }
            // The friend is stored before the main-thread notify, so listeners can read it back
            // from the store.
            Observable.just(friend).map(new Func1<Friend, Friend>() {
                @Override
                public Friend call(Friend f) {
                    MyFriendsImpl.getInstance().getFriendModule().addLocalFriend(f);
                    return f;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Friend>() {
                @Override
                public void call(Friend f) {
                    MyFriendsImpl.getInstance().notifyAddFriend(f);
                }
            }, mOnError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
