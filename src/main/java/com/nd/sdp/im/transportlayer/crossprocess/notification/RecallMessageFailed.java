/*
 * Reports that recalling a message failed. The message is handed to the BaseMessageNotification
 * constructor, read back as mMessage, and sent under MSG with the RecallMessageFailed code.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

public class RecallMessageFailed extends BaseMessageNotification {

    public RecallMessageFailed(BaseSdpMessage msg) {
        super(msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();
        Bundle data = genBundle(NotificationCode.RecallMessageFailed);
        data.putParcelable("MSG", mMessage);
        intent.putExtras(data);
        getContext().startService(intent);
    }

}
