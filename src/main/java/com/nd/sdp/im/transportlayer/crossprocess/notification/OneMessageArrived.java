/*
 * Passes one arrived message to the other process. The SDPArriveMessage from the constructor is
 * put into the bundle as a parcelable under MSG, and the Intent is sent through startService.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

public class OneMessageArrived extends BaseNotification{
    private SDPArriveMessage mMessage;
    public OneMessageArrived(SDPArriveMessage message){
        super();
        mMessage = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void sendNotification() {
        Intent intent = genIntent();

        Bundle data = genBundle(NotificationCode.OneMessageArrived);
        // Because the message is stored as a parcelable, it can cross the process boundary inside
        // the Intent extras.
        data.putParcelable("MSG", mMessage);

        intent.putExtras(data);
        getContext().startService(intent);
    }

}
