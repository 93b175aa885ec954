/*
 * Forwards a single partner read position for a conversation. The ConvReadCursor given to the
 * constructor is written as a parcelable under PARTNER_READ_CURSOR and tagged with the
 * PartnerReadCursor code.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

public class PartnerReadCursorNotify extends BaseNotification {

    private ConvReadCursor mConvReadCursor;
    /**
     * Constructor.
     *
     * @param cursor
     *            ConvReadCursor对象
     */
    public PartnerReadCursorNotify(ConvReadCursor cursor) {
        super();
        mConvReadCursor = cursor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();

        // The code constant is named PartnerReadCursor, not after this class.
        Bundle data = genBundle(NotificationCode.PartnerReadCursor);
        data.putParcelable("PARTNER_READ_CURSOR", mConvReadCursor);
        intent.putExtras(data);
        getContext().startService(intent);
    }
}
