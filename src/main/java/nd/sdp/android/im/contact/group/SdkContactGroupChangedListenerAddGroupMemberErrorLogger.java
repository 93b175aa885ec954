/*
 * Error action that reports a throwable to standard error and to the app log, then returns without
 * rethrowing.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

/**
 * Error sink for a member-change stream: prints the stack trace and logs the message and the
 * cause, then swallows the error.
 */
class SdkContactGroupChangedListenerAddGroupMemberErrorLogger implements Action1<Throwable> {
    final SdkContactGroupChangedListener listener;

    SdkContactGroupChangedListenerAddGroupMemberErrorLogger(SdkContactGroupChangedListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {

        // The full stack trace goes only to standard error, while the log line carries just the
        // message and the cause; a null throwable would throw here before anything is logged.
        throwable.printStackTrace();

        // getMessage and getCause may be null; string concatenation then writes "null" rather than
        // throwing.
        Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
    }
}
