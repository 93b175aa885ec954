/*
 * Turns a transport-layer connection status code from the Bundle into the SDK's IMConnectionStatus
 * and dispatches it to MessageDispatcher. Once the new status is Connected, it also triggers
 * MessageResender so that messages left unsent can go out.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.MessageResender;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public class ConnectionStatusChangeProcessor extends BaseNotificationProcessor {

    public ConnectionStatusChangeProcessor(Context context, int code) {
        super(context, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        if (data != null) {
            // A missing "STATUS" entry reads as 0. getType returns null for values it does not
            // recognise, and those are ignored.
            int intType = data.getInt("STATUS");
            IMConnectionLayerStatus type = IMConnectionLayerStatus.getType(intType);
            if (type != null) {
                MessageDispatcher.instance.onIMConnectionStatusChanged(IMConnectionStatus.translateStatus(type));
                // Listeners learn of the new status first; resending runs only for Connected.
                if (IMConnectionLayerStatus.Connected == type) {
                    MessageResender.resendMessage();
                }
            }
        }
    }

}
