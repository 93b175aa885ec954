/*
 * Handles a concern-deleted notification. It takes the uri field from the message and, when that
 * field is non-empty, removes the matching concern from the database on the io scheduler. It then
 * tells MyFriendsImpl listeners on the main thread.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 删除关注
 */
public class SMPDeleteFriendConcern extends BaseSMPFriendConcern {
    public static final String Command = "NTF_CONCERN_DELETE";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPDeleteFriendConcern(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String uri = mMessageObject.optString(FIELD_FRIEND_URI);
        // An empty uri leaves nothing to delete, so no database call or notification happens.
        if (!TextUtils.isEmpty(uri)) {
            deleteConcern(uri);
        }
    }

    private void deleteConcern(final String uri) {
        // The filter only runs removeConcernDb on the io thread, and returning true lets the uri
        // through to notifyDeleteConcern. If removeConcernDb throws, the uri goes to mOnError
        // instead and listeners are not told.
        Observable.just(uri).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                MyFriendsImpl.getInstance().getConcernModule().removeConcernDb(uri);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                MyFriendsImpl.getInstance().notifyDeleteConcern(s);
            }
        }, mOnError);
    }
}
