/*
 * Provides the error callback for the invite-accepted stream, printing the stack trace and then
 * writing one error log line tagged with this class's name.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

/**
 * Error handler for the invite accepted stream; it prints and logs the failure, and listeners are
 * not called.
 */
class SMPNtfGroupInviteAcceptedErrorAction
        implements Action1<Throwable>
{
    final SMPNtfGroupInviteAccepted owner;

    public void call(Throwable throwable)
    {
        throwable.printStackTrace();
        // Message and cause are joined with no separator: message "timeout" and a null cause give
        // "msg:timeoutcause:null".
        Logger.e(getClass().toString(), (new StringBuilder()).append("msg:").append(throwable.getMessage()).append("cause:").append(throwable.getCause()).toString());
    }

    SMPNtfGroupInviteAcceptedErrorAction(SMPNtfGroupInviteAccepted smpntfgroupinviteaccepted)
    {
        owner = smpntfgroupinviteaccepted;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
