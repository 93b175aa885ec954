/*
 * Handles NTF_FRD_DECLINE. It works out the uri of the other party and builds a FriendRequest with
 * the refused state and the message's note. The friend module then updates the stored request on
 * an io thread, and state listeners are told on the main thread. otherUri checks the receiver
 * JSON, then the sender JSON, then the plain uri field, and takes the first one that isn't the
 * current user.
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
 * The other user refused a friend request: the local request is marked refused and the state listeners are told.
 */
public class SMPFriendRefused extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_DECLINE";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPFriendRefused(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        String uri = otherUri();
        // No other party was found, for example because every candidate was the current user, so
        // nothing is updated or announced.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        final FriendRequest request = new FriendRequest();
        request.uri = uri;
        request.state = FriendRequest.STATE_REFUSED;
        request.note = mMessageObject.optString(FIELD_FRIEND_MESSAGE);
        Observable.just(request).map(new Func1<FriendRequest, FriendRequest>() {
            @Override
            public FriendRequest call(FriendRequest friendRequest) {
                FriendRequest updated = MyFriendsImpl.getInstance().getFriendModule().updateFriendRequest(friendRequest);
                // If updateFriendRequest returns null, the locally built request, which still
                // carries the refused state, is passed on instead, so listeners are notified
                // either way.
                return updated == null ? friendRequest : updated;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FriendRequest>() {
            @Override
            public void call(FriendRequest friendRequest) {
                MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(friendRequest);
            }
        }, mOnError);
    }

    /** The uri of the party that is not the current user (receiver first, then sender, then "uri"). */
    private String otherUri() {
        // The current user's uri is compared with each candidate so that the user's own entry is
        // skipped.
        String self = IMSDKGlobalVariable.getCurrentUri();
        ObjectMapper mapper = new ObjectMapper();
        // Order matters: the receiver is checked before the sender. Example: when the current user
        // is A, the receiver is A and the sender is B, the receiver is skipped and B is returned.
        for (String field : new String[]{FIELD_FRIEND_RECIEVER, FIELD_FRIEND_SENDER}) {
            String json = mMessageObject.optString(field);
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            try {
                Friend friend = mapper.readValue(json, Friend.class);
                if (friend != null && friend.getUserId() != null && !friend.getUserId().equals(self)) {
                    return friend.getUserId();
                }
            } catch (Exception e) {
                // A field that fails to parse is skipped and the next one is tried.
                e.printStackTrace();
            }
        }
        String uri = mMessageObject.optString(FIELD_FRIEND_URI);
        // Fallback to the plain uri field, returned only when it differs from the current user. An
        // empty result is caught by the emptiness check in procSelfBusiness.
        return uri.equals(self) ? null : uri;
    }
}
