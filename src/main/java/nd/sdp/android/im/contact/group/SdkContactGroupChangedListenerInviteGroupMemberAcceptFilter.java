/*
 * Predicate for the invite-accept stream. It returns true for any non-null GroupMember and false
 * for null, and no field of the member is inspected.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

class SdkContactGroupChangedListenerInviteGroupMemberAcceptFilter implements Func1<GroupMember, Boolean> {
    /**
     * Stored from construction; the decision depends only on the argument.
     */
    final SdkContactGroupChangedListener listener;

    SdkContactGroupChangedListenerInviteGroupMemberAcceptFilter(SdkContactGroupChangedListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(GroupMember groupMember) {
        // Drops the null that the member lookup emits when the group is unknown, so observers
        // never get a null member.
        return groupMember != null;
    }
}
