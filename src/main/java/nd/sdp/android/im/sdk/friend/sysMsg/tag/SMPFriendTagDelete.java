/*
 * Handles the delete-tag notification: the group id from the message's tag_id field is removed
 * from the local friend module on an IO thread. Listeners are told of the removal on the main
 * thread, and only after that removal finishes without error.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SMPFriendTagDelete extends BaseSMPFriendTag {

    public static final String Command = "NTF_TAG_DELETE";
    public SMPFriendTagDelete(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        // Only the id is read here, unlike add and edit, which decode a whole group; the value is
        // passed on without any check.
        long tagId = mMessageObject.optLong("tag_id");
        removeFriendGroupRemote(tagId);
    }

    /**
     * 本地删除分组
     */
    private void removeFriendGroupRemote(long tagId) {
        Observable.just(tagId).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long pripalId) {
                // Runs on the IO scheduler from subscribeOn; if it throws, notifyRemoveFriendGroup
                // is skipped and mOnError logs the error.
                MyFriendsImpl.getInstance().getFriendModule().removeLocalFriendGroup(pripalId);
                return pripalId;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long pripalId) {
                // Runs on the main thread because of observeOn above.
                MyFriendsImpl.getInstance().notifyRemoveFriendGroup(pripalId);
            }
        }, mOnError);
    }
}
