/*
 * Handles "NTF_BLK_ADD" messages. It reads the URI from the payload and asks the blacklist module,
 * on an IO thread, to record it. Only when the module reports success are listeners notified, on
 * the main thread. Any exception along the way ends in the inherited mOnError.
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
 * 新增黑名单 系统消息
 */
public class SMPFriendBlackAdd extends BaseSMPFriendBlack {

    public final static String Command = "NTF_BLK_ADD";

    public SMPFriendBlackAdd(Context context, SystemMessageImpl systemMessage) {
        super(context, systemMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        // mMessageObject is inherited from BaseSysMsgProcessor.
        String friendUri = mMessageObject.optString(FIELD_FRIEND_URI);
        addBlackFriend(friendUri);
    }

    private void addBlackFriend(String uri) {

        // just emits the single URI. filter lets it through only when onAddBlacklist returns true.
        // For example, if that call returns false, the stream completes without calling
        // notifyAddBlackList.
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
                // Runs on an IO thread, because subscribeOn applies to the chain from just onward.
                // An exception thrown here goes to mOnError rather than to the caller.
                return MyFriendsImpl.getInstance().getBlackListModule().onAddBlacklist(uri);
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
                // observeOn moves this call to the Android main thread. The parameter is the
                // blacklisted URI that passed the filter, despite its name.
                MyFriendsImpl.getInstance().notifyAddBlackList(concernUri);
            }
        }, mOnError);

    }
}
