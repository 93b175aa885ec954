/*
 * Handles a concern-added notification. It parses the concern JSON string from the message into a
 * Concern with Jackson, sets its shake flag to 1, and then saves it. The save runs on the io
 * scheduler and the listener notification runs on the Android main thread, in that order, so
 * listeners hear of a concern only after saveConcernDbOnNotExist has returned.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 添加关注
 */
public class SMPAddFriendConcern extends BaseSMPFriendConcern {
    public static final String Command = "NTF_CONCERN_ADD";

    /**
     * @param context           Android上下文
     * @param systemMessageImpl 系统消息
     */
    public SMPAddFriendConcern(Context context, SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        // The concern arrives as a JSON string nested in the message, so it is read as text and
        // parsed separately.
        String concernText = mMessageObject.optString(FIELD_CONCERN);
        if (null != concernText) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                Concern concern = objectMapper.readValue(concernText, Concern.class);
                // 先把关注的震动提醒信息置为1
                concern.setShake(1);
                saveConcern(concern);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveConcern(final Concern concern) {
        // The filter only runs the save as a side step on the io thread. It always returns true,
        // so the concern always reaches the subscriber unless the save throws.
        Observable.just(concern).filter(new Func1<Concern, Boolean>() {
            @Override
            public Boolean call(Concern concern) {
                MyFriendsImpl.getInstance().getConcernModule().saveConcernDbOnNotExist(concern);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Concern>() {
            @Override
            public void call(Concern concern) {
                MyFriendsImpl.getInstance().notifyAddConcern(concern);
            }
        }, mOnError);
    }
}
