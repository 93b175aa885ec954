/*
 * Handles the edit-tag notification, which the method comment calls a rename. The group serialized
 * under the tag field is decoded with Jackson and written over the local copy on an IO thread. The
 * change is then reported through notifyRenameFriendGroup on the main thread.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SMPFriendTagModify extends BaseSMPFriendTag {
    public static final String Command = "NTF_TAG_EDIT";
    public SMPFriendTagModify(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String strTag = mMessageObject.optString(FIELD_FRIEND_GROUP_TAG);
        ObjectMapper mapper = new ObjectMapper();
        FriendGroup group = null;
        try {
            // A decode failure is caught and only printed, so no local edit or rename notice
            // follows.
            group = mapper.readValue(strTag, FriendGroup.class);
            editFriendGroupRemote(group);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 修改好友分组名称
     */
    private void editFriendGroupRemote(FriendGroup obj) {
        Observable.just(obj).map(new Func1<FriendGroup, FriendGroup>() {
            @Override
            public FriendGroup call(FriendGroup pullFriendGroup) {
                // Because it sits inside map, this edit runs on the IO scheduler; if it throws,
                // the subscriber below is skipped and mOnError logs the error.
                MyFriendsImpl.getInstance().getFriendModule().editLocalFriendGroup(pullFriendGroup);
                return pullFriendGroup;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FriendGroup>() {
            @Override
            public void call(FriendGroup pullFriendGroup) {
                // Receives the same group object that was just written locally.
                MyFriendsImpl.getInstance().notifyRenameFriendGroup(pullFriendGroup);
            }
        }, mOnError);
    }

}
