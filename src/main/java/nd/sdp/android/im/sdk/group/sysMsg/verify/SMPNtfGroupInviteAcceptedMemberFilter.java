/*
 * Provides a predicate for the invite-accepted member stream that answers true for a non-null
 * GroupMember and false for null, keeping no state.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

/**
 * Filter that drops a null member so listeners never receive null.
 */
class SMPNtfGroupInviteAcceptedMemberFilter
        implements Func1<GroupMember, Boolean>
{
    final SMPNtfGroupInviteAccepted owner;

    public Boolean call(GroupMember groupmember)
    {
        boolean flag;
        // No field of the member is checked, so any non-null member passes, however empty.
        if(groupmember != null)
            flag = true;
        else
            flag = false;
        return Boolean.valueOf(flag);
    }

    SMPNtfGroupInviteAcceptedMemberFilter(SMPNtfGroupInviteAccepted smpntfgroupinviteaccepted)
    {
        owner = smpntfgroupinviteaccepted;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
