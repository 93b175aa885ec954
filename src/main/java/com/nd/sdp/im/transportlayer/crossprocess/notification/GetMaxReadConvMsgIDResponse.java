/*
 * Carries the result of a query for the current user's largest read message ID in one conversation
 * to the other process. The constructor stores the conversation ID and cursor, and
 * sendNotification packs them into an Intent and starts the service.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 异步查询回复:获取当前用户自己的最大已读msgID的查询, 结果是否成功回调
 */
public class GetMaxReadConvMsgIDResponse extends BaseNotification{

    private String mConvID;
    private long mConvMsgID;

    public GetMaxReadConvMsgIDResponse(String convID, long maxReadCursor){
        super();
        mConvID = convID;
        mConvMsgID = maxReadCursor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();

        // The receiver reads these values back under CONV_ID and CONV_MSG_ID, so the key strings
        // must be identical on both sides.
        Bundle data = genBundle(NotificationCode.GetMaxReadConvMsgIDResponse);
        data.putString("CONV_ID", mConvID);
        data.putLong("CONV_MSG_ID", mConvMsgID);

        intent.putExtras(data);
        getContext().startService(intent);
    }
}
