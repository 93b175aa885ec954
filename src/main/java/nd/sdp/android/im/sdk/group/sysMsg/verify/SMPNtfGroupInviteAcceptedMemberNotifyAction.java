/*
 * Delivers one accepted invite to every group member change listener, passing the group id fixed
 * at construction together with the emitted member.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.functions.Action1;

/**
 * Tells every registered member change listener, on the main thread, that the invitee accepted.
 */
class SMPNtfGroupInviteAcceptedMemberNotifyAction
        implements Action1<GroupMember>
{
    final SMPNtfGroupInviteAccepted owner;
    /**
     * The same group id is used for every member this action receives.
     */
    final long groupId;

    public void call(GroupMember groupmember)
    {
        // All the work sits in the for loop's update clause: each step takes the next listener and
        // calls onInviteGroupMemberAccept, so a listener that throws stops delivery to those after
        // it.
        for(Iterator iterator = MyGroups.getInstance().groupMemberChangedListeners.iterator(); iterator.hasNext(); ((IGroupMemberChangedObserver)iterator.next()).onInviteGroupMemberAccept(groupId, groupmember));
    }

    SMPNtfGroupInviteAcceptedMemberNotifyAction(SMPNtfGroupInviteAccepted smpntfgroupinviteaccepted, long l)
    {
        owner = smpntfgroupinviteaccepted;
        groupId = l;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
