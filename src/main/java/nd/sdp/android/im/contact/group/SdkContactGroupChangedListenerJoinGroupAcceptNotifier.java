/*
 * Final action of the join-accept stream. It calls onJoinGroupAccept on every group observer
 * registered in MyGroups with the Group it receives.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.functions.Action1;

class SdkContactGroupChangedListenerJoinGroupAcceptNotifier implements Action1<Group> {
    final SdkContactGroupChangedListener listener;

    /**
     * Tells every group observer that a join request was accepted, passing the fetched group.
     */
    SdkContactGroupChangedListenerJoinGroupAcceptNotifier(SdkContactGroupChangedListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Group group) {
        // Nothing is caught here, so an exception from one observer propagates out of call and
        // later observers are skipped.
        for (IGroupChangedObserver groupChangedObserver : MyGroups.getInstance().groupChangedListeners) {
            // Null groups are filtered out before this point, so the group here is not null.
            groupChangedObserver.onJoinGroupAccept(group);
        }
    }
}
