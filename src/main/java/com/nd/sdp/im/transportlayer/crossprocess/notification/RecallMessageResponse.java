/*
 * Returns the result of a message recall. Besides the message, which goes to the base class and is
 * read back as mMessage, it carries an error text that is written under ERR_MSG next to the
 * message under MSG.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

public class RecallMessageResponse extends BaseMessageNotification {
    private String mErrorMessage;

    public RecallMessageResponse(BaseSdpMessage msg , String errorMessage) {
        super(msg);
        mErrorMessage  = errorMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();
        Bundle data = genBundle(NotificationCode.RecallMessageResponse);
        data.putParcelable("MSG", mMessage);
        data.putString("ERR_MSG", mErrorMessage);
        intent.putExtras(data);
        getContext().startService(intent);
    }

}
