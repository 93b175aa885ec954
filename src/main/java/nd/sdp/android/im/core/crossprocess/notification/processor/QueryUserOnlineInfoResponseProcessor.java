/*
 * Handles the reply to a user online-status query. procNotification takes the parcelable stored
 * under "ONLINE_INFO" and casts it to IMOnlineInfo. It then passes it to
 * onQueryUserOnlineInfoResponse, which forwards it to the shared OnLineInfoPublishSubject only
 * when it has a non-empty uid.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject;

public class QueryUserOnlineInfoResponseProcessor extends BaseNotificationProcessor {

    public QueryUserOnlineInfoResponseProcessor(Context context, int notificationType) {
        super(context, notificationType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        if (null == data) {
            return;
        }
        Parcelable parcelable = data.getParcelable("ONLINE_INFO");
        if (parcelable == null){
            return;
        }
        // The cast assumes the sender stored an IMOnlineInfo under this key; any other Parcelable
        // type throws ClassCastException here.
        IMOnlineInfo imOnlineInfo = (IMOnlineInfo) parcelable;
        onQueryUserOnlineInfoResponse(imOnlineInfo);
    }

    public void onQueryUserOnlineInfoResponse(IMOnlineInfo data) {
        // An info without a uid cannot be tied to a user, so it is dropped before publishing.
        if (data == null || TextUtils.isEmpty(data.uid)) {
            return;
        }
        OnLineInfoPublishSubject.INSTANCE.onQueryOnlineStatusResult(data);

    }
}
