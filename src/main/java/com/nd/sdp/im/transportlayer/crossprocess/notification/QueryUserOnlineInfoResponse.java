/*
 * Returns the result of an online-info query. The IMOnlineInfo object given to the constructor is
 * put under ONLINE_INFO as a parcelable and sent through startService with the
 * QueryUserOnlineInfoResponse code.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

public class QueryUserOnlineInfoResponse extends BaseNotification{
    private IMOnlineInfo mOnlineInfo;
    /**
     * Constructor.
     *
     * @param info
     *         IMOnlineInfo对象
     */
    public QueryUserOnlineInfoResponse(IMOnlineInfo info) {
        super();
        mOnlineInfo = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();

        Bundle data = genBundle(NotificationCode.QueryUserOnlineInfoResponse);
        data.putParcelable("ONLINE_INFO", mOnlineInfo);
        intent.putExtras(data);
        getContext().startService(intent);
    }
}
