/*
 * Signals that messages were read. It holds a list of ConvReadCursor objects, and sendNotification
 * puts them under CURSORS as a parcelable list and starts the service.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息已读
 *
 */
public class MessageRead extends BaseNotification {

    private List<ConvReadCursor> mConvReadCursors;

    /**
     * Constructor.
     *
     * @param cursors
     *            ConvReadCursor对象列表
     */
    public MessageRead(List<ConvReadCursor> cursors) {
        super();
        mConvReadCursors = cursors;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();

        Bundle data = genBundle(NotificationCode.MessageRead);
        // The cast requires an ArrayList from the caller; any other List implementation throws
        // ClassCastException here at send time.
        data.putParcelableArrayList("CURSORS", (ArrayList<ConvReadCursor>) mConvReadCursors);
        intent.putExtras(data);
        getContext().startService(intent);
    }

}
