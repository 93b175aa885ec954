/*
 * Links a command that produces a Group to SdkContactGroupChangedListener. On success the group
 * goes through the static accessNotifyCreateGroupObservers accessor together with this callback's
 * listener; a failure is only printed and logged.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandCallback;

import nd.sdp.android.im.sdk.group.Group;

/**
 * Callback for a command that yields a Group: on success it hands the group back to the listener,
 * on failure it only logs.
 */
class SdkContactGroupChangedListenerCreateGroupCallback implements CommandCallback<Group> {
    /**
     * Passed to the accessor on every success.
     */
    final SdkContactGroupChangedListener listener;

    SdkContactGroupChangedListenerCreateGroupCallback(SdkContactGroupChangedListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Group data) {
        // A null group is passed through as is; this callback checks nothing.
        SdkContactGroupChangedListener.accessNotifyCreateGroupObservers(listener, data);
    }

    @Override
    public void onFail(Exception e) {
        // The stack trace goes to standard error; the log line joins message and cause with no
        // separator, for example "msg:deniedcause:null".
        e.printStackTrace();
        // Failure is only logged; the listener is not told the command failed.
        Logger.e(getClass().toString(), "msg:" + e.getMessage() + "cause:" + e.getCause());
    }
}
