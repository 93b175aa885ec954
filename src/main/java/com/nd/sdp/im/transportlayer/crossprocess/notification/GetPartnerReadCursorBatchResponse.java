/*
 * Delivers the result of a batch partner read-cursor query. The constructor keeps the list of
 * ConvReadCursor objects, and sendNotification stores it as a parcelable list under
 * PARTNER_READ_CURSOR_BATCH and starts the service with that Intent.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 *  批量查询conversationID列表中是否有未读的消息，并返回
 */
public class GetPartnerReadCursorBatchResponse extends  BaseNotification{

    private List<ConvReadCursor> mConvReadCursors;

    public GetPartnerReadCursorBatchResponse(List<ConvReadCursor> pc){
        super();
        this.mConvReadCursors = pc;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void sendNotification() {
        Intent intent = genIntent();

        Bundle data = genBundle(NotificationCode.GetPartnerReadCursorBatchResponse);
        // The list is cast to ArrayList, so the caller must pass an ArrayList; any other List type
        // throws ClassCastException here, when the notification is sent rather than when it is
        // built.
        data.putParcelableArrayList("PARTNER_READ_CURSOR_BATCH",  (ArrayList<ConvReadCursor>) mConvReadCursors);

        intent.putExtras(data);
        getContext().startService(intent);
    }

}
