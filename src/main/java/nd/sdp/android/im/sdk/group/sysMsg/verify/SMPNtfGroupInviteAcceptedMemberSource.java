/*
 * Wraps one GroupMember fixed at construction as a one-value RxJava source, so later operators
 * such as a null filter and a notify step can act on it.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the captured member once, even if it is null, and then completes.
 */
class SMPNtfGroupInviteAcceptedMemberSource
        implements Observable.OnSubscribe<GroupMember>
{
    final SMPNtfGroupInviteAccepted owner;
    final GroupMember groupMember;

    public void call(Subscriber<? super GroupMember> subscriber)
    {
        // Each subscription emits the same member object again; nothing here checks it or consumes
        // it.
        subscriber.onNext(groupMember);
        subscriber.onCompleted();
    }

    SMPNtfGroupInviteAcceptedMemberSource(SMPNtfGroupInviteAccepted smpntfgroupinviteaccepted, GroupMember groupmember)
    {
        owner = smpntfgroupinviteaccepted;
        groupMember = groupmember;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
