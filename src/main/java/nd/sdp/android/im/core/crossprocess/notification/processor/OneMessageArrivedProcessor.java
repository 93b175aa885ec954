/*
 * Handles the arrival of one live message. It reads the MSG parcelable from the bundle, decodes it
 * with castMessage using origin ONLINE, and passes the result to
 * IMSDKMessageUtils.onMessageReceived.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseArriveMsgNotificationProcessor;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 一条消息到达
 */
public class OneMessageArrivedProcessor extends BaseArriveMsgNotificationProcessor {


    public OneMessageArrivedProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle intent) {
        if (intent == null) {
            return;
        }
        //一条正常消息到达
        SDPArriveMessage sdpMessage = (SDPArriveMessage) intent.getParcelable("MSG");
        // ONLINE marks a live arrival, as opposed to the COMPLETE origin used for fetched inbox
        // batches.
        SDPMessageImpl sdpMessageImpl = castMessage(sdpMessage, MessageOrigin.ONLINE);
        IMSDKMessageUtils.onMessageReceived(sdpMessageImpl);
    }
}
