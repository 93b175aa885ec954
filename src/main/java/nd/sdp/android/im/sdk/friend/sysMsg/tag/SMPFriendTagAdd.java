/*
 * Handles the add-tag notification: procSelfBusiness decodes the group carried in the message with
 * Jackson and passes it to addFriendGroupRemote. That method stores the group locally on an IO
 * thread, then announces it on the main thread. Listeners hear of the group only if the local add
 * returns without throwing.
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

public class SMPFriendTagAdd extends BaseSMPFriendTag {

    public static final String Command = "NTF_TAG_ADD";
    public SMPFriendTagAdd(Context context, SystemMessageImpl systemMessageImpl) {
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
            // If the JSON cannot be mapped to FriendGroup, the exception is caught below and
            // printed, so neither the local store nor any listener is touched.
            group = mapper.readValue(strTag, FriendGroup.class);
            addFriendGroupRemote(group);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地增加分组
     */
    private void addFriendGroupRemote(FriendGroup obj) {
        // The local insert sits inside map so that it runs on the IO scheduler chosen by
        // subscribeOn; an exception there skips the notification and reaches mOnError instead.
        Observable.just(obj).map(new Func1<FriendGroup, FriendGroup>() {
            @Override
            public FriendGroup call(FriendGroup pullFriendGroup) {
                MyFriendsImpl.getInstance().getFriendModule().addLocalFriendGroup(pullFriendGroup);
                return pullFriendGroup;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FriendGroup>() {
            @Override
            public void call(FriendGroup pullFriendGroup) {
                MyFriendsImpl.getInstance().notifyAddFriendGroup(pullFriendGroup);
            }
        }, mOnError);
    }


}
