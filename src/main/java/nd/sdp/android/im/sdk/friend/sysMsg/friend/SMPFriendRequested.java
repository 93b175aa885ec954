/*
 * Handles a friend-request system message by working out who asked and storing the request. The
 * requester's uri comes from the JSON sender object, or from the plain uri field when that is
 * empty or fails to parse. Requests with no uri, or from the current user, are dropped. Otherwise
 * a FriendRequest in request state, carrying the note, is added through the friend module on the
 * io scheduler. MyFriendsImpl's listeners are then told on the main thread, and failures in either
 * step go to mOnError.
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
 * Someone asked to become the current user's friend: the request (sender, note) is kept and the request listeners are told.
 */
public class SMPFriendRequested extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_REQUEST";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPFriendRequested(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        String senderStr = mMessageObject.optString(FIELD_FRIEND_SENDER);
        String uri = null;
        if (!TextUtils.isEmpty(senderStr)) {
            try {
                // A parse failure is only printed, so uri stays null and the fallback below is
                // used.
                Friend sender = new ObjectMapper().readValue(senderStr, Friend.class);
                uri = sender == null ? null : sender.getUserId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(uri)) {
            uri = mMessageObject.optString(FIELD_FRIEND_URI);
        }
        // A request whose uri is the current user's own is ignored, so the user is never shown a
        // request from themselves.
        if (TextUtils.isEmpty(uri) || uri.equals(IMSDKGlobalVariable.getCurrentUri())) {
            return;
        }
        FriendRequest request = new FriendRequest();
        request.uri = uri;
        request.state = FriendRequest.STATE_REQUEST;
        request.note = mMessageObject.optString(FIELD_FRIEND_MESSAGE);
        // The notify step runs only after addFriendRequest has returned, so listeners are told
        // about a request that is already stored.
        Observable.just(request).map(new Func1<FriendRequest, FriendRequest>() {
            @Override
            public FriendRequest call(FriendRequest friendRequest) {
                MyFriendsImpl.getInstance().getFriendModule().addFriendRequest(friendRequest);
                return friendRequest;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FriendRequest>() {
            @Override
            public void call(FriendRequest friendRequest) {
                MyFriendsImpl.getInstance().notifyFriendRequestReceive(friendRequest);
            }
        }, mOnError);
    }
}
