/*
 * Rx action fired with a Void value: it tells every IGroupMemberChangedObserver in the MyGroups
 * singleton that one member, fixed at construction, left one group.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.functions.Action1;

class SdkContactGroupChangedListenerGroupMemberQuitNotifier implements Action1<Void> {
    final SdkContactGroupChangedListener listener;

    /**
     * The event data; both fields are fixed, so each call repeats the same notification.
     */
    final String memberUid;
    final long groupId;

    /**
     * Tells every member observer that the given uid left the group; it runs only after the local
     * delete succeeded.
     */
    SdkContactGroupChangedListenerGroupMemberQuitNotifier(SdkContactGroupChangedListener listener, long groupId, String memberUid) {
        this.listener = listener;
        this.groupId = groupId;
        this.memberUid = memberUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        // The list is fetched from MyGroups on each call; an empty list means no observer is told.
        for (IGroupMemberChangedObserver groupMemberChangedObserver : MyGroups.getInstance().groupMemberChangedListeners) {
            // The Void value is ignored; only the captured group id and uid are passed on.
            groupMemberChangedObserver.onGroupMemberQuit(groupId, memberUid);
        }
    }
}
