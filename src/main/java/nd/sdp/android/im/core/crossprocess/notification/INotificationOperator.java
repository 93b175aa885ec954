/*
 * Declares a single entry point that takes a notification as an Android Bundle.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.os.Bundle;

public interface INotificationOperator {
    void procNotification(Bundle notification);
}
