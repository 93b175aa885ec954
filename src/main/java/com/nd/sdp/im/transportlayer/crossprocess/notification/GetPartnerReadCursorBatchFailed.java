/*
 * Tells the other process that a batch query for partner read cursors failed, using an Intent
 * whose extras hold only the bundle built for the GetPartnerReadCursorBatchFailed code, with no
 * payload.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class GetPartnerReadCursorBatchFailed extends BaseNotification{

    public GetPartnerReadCursorBatchFailed() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();
        Bundle data = genBundle(NotificationCode.GetPartnerReadCursorBatchFailed);
        intent.putExtras(data);
        getContext().startService(intent);
    }
}
