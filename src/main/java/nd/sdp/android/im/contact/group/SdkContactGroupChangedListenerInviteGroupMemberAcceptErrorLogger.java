/*
 * Receives the Throwable that ends the invite-accept stream and reports it twice: the stack trace
 * goes to standard error, then message and cause go to the Logger under this class's name.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

/**
 * Error sink for the invite-accept stream; it logs and swallows the error.
 */
class SdkContactGroupChangedListenerInviteGroupMemberAcceptErrorLogger implements Action1<Throwable> {
    final SdkContactGroupChangedListener listener;

    SdkContactGroupChangedListenerInviteGroupMemberAcceptErrorLogger(SdkContactGroupChangedListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        // Message and cause are joined with no separator, and a null in either prints as null.
        Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
    }
}
