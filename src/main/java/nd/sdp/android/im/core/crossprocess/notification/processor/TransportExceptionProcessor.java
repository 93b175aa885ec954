/*
 * Logs and reports an exception forwarded from the transport layer. It reads the Serializable
 * stored under "TRANSPORT_EXCEPTION", logs its canonical class name and passes it to
 * CustomerLogReportUtils.reportException. A null bundle or a missing entry does nothing.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;

public class TransportExceptionProcessor extends BaseNotificationProcessor {

    public static final String TAG = "TransportExceptionProcessor";


    public TransportExceptionProcessor(Context context, int notificationType) {
        super(context, notificationType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        if ( data != null ){
            // The cast assumes the stored value is an Exception; any other Serializable type
            // throws ClassCastException here.
            Exception exception = (Exception) data.getSerializable("TRANSPORT_EXCEPTION");
            if ( exception != null) {
                TransportLogUtils.TestE("TransportExceptionProcessor", "exception type:" + exception.getClass().getCanonicalName());
                CustomerLogReportUtils.reportException(exception);
            }
        }
    }
}
