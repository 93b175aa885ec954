/*
 * Handles "NTF_BLK_DELETE" messages. It reads the URI from the payload and has the blacklist
 * module remove it on an IO thread. Listeners are notified on the main thread only if the removal
 * reports success. Exceptions are routed to the inherited mOnError.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.black;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 删除黑名单相关 系统消息
 */
public class SMPFriendBlackDelete extends BaseSMPFriendBlack {

    public final static String Command = "NTF_BLK_DELETE";

    public SMPFriendBlackDelete(Context context, SystemMessageImpl systemMessage) {
        super(context, systemMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        // optString does not throw when "uri" is absent, so removeBlackFriend still runs with the
        // default value.
        String friendUri = mMessageObject.optString(FIELD_FRIEND_URI);
        removeBlackFriend(friendUri);
    }

    private void removeBlackFriend(String uri) {

        // A single-item stream. The filter drops the URI when onRemoveBlacklist returns false, in
        // which case no notification is sent and the stream simply completes.
        Observable.just(uri)
        // 黑名单模块处理成功后才通知
        .filter(new Func1<String, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(String uri) {
                // Executes on a Schedulers.io() thread because of the subscribeOn below. A thrown
                // exception skips the subscriber and reaches mOnError.
                return MyFriendsImpl.getInstance().getBlackListModule().onRemoveBlacklist(uri);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String concernUri) {
                // Delivered on the main thread via observeOn. The argument is the removed
                // blacklist URI, even though the parameter is named concernUri.
                MyFriendsImpl.getInstance().notifyRemoveBlackList(concernUri);
            }
        }, mOnError);

    }

}
