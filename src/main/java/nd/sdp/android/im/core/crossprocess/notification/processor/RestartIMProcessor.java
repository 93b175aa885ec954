/*
 * Reacts to a notification asking for IM to be restarted: it ignores the bundle contents, writes a
 * log entry tagged "CoreService", and calls startIM on the shared _IMManager instance on the
 * calling thread.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.sdk._IMManager;

/**
 * 需要重启IM的处理器
 *
 */
public class RestartIMProcessor extends BaseNotificationProcessor {

    public RestartIMProcessor(Context context, int notificationType) {
        super(context, notificationType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        TransportLogUtils.TestE("CoreService", "RestartIMProcessor");
        _IMManager.instance.startIM();
    }
}
