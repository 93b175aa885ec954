/*
 * Final action of the invite-accept stream. For each GroupMember that reaches it, it calls
 * onInviteGroupMemberAccept on every member observer registered in MyGroups, together with the
 * group id fixed when this action was built.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.functions.Action1;

class SdkContactGroupChangedListenerInviteGroupMemberAcceptNotifier implements Action1<GroupMember> {
    final SdkContactGroupChangedListener listener;

    /**
     * Taken from the constructor, not from the member, so every member this action receives is
     * reported under this same group.
     */
    final long groupId;

    /**
     * Tells every member observer that an invited member accepted, using the group id captured at
     * construction.
     */
    SdkContactGroupChangedListenerInviteGroupMemberAcceptNotifier(SdkContactGroupChangedListener listener, long groupId) {
        this.listener = listener;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(GroupMember groupMember) {
        // Nothing is caught here, so an exception from one observer propagates out of call and the
        // remaining observers are not told.
        for (IGroupMemberChangedObserver groupMemberChangedObserver : MyGroups.getInstance().groupMemberChangedListeners) {
            // Only members that passed the non-null filter reach here, so groupMember is not null
            // at this point.
            groupMemberChangedObserver.onInviteGroupMemberAccept(groupId, groupMember);
        }
    }
}
