/*
 * Takes the group id that the permission stream emits and asks the owning listener, through its
 * access method, to refresh the current user's role for that group.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SdkContactGroupChangedListenerGroupRolePermissionChangeNotifier implements Action1<Long> {
    /**
     * Passed along on every call, because the refresh is a method of the listener, not of this
     * action.
     */
    final SdkContactGroupChangedListener listener;

    SdkContactGroupChangedListenerGroupRolePermissionChangeNotifier(SdkContactGroupChangedListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Long gId) {
        try {
            // Any failure in the refresh for this group id is swallowed without logging.
            SdkContactGroupChangedListener.accessNotifyRoleOfCurrentUserChanged(listener, gId);
        } catch (Exception e) {
        }
    }
}
