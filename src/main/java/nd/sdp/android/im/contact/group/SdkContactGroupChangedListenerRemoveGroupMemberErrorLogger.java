/*
 * Rx error callback for the member-removal stream. It prints the throwable's stack trace, then
 * writes one error log line tagged with this class's name, holding the message and the cause.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

/**
 * Error sink for the member-removal stream; it logs and swallows, so no observer learns the
 * removal failed.
 */
class SdkContactGroupChangedListenerRemoveGroupMemberErrorLogger implements Action1<Throwable> {
    final SdkContactGroupChangedListener listener;

    SdkContactGroupChangedListenerRemoveGroupMemberErrorLogger(SdkContactGroupChangedListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        // Message and cause are joined with no separator, e.g. a message "timeout" with no cause
        // logs "msg:timeoutcause:null".
        Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
    }
}
