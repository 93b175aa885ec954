/*
 * Source of the invite-accept stream. It first confirms the group through
 * checkGroupExistAndUpdate. If the group exists, it loads the new member's detail and emits a
 * refreshed GroupMember; otherwise it emits null. Either way it then completes, so each
 * subscription yields exactly one value when no exception occurs.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

class SdkContactGroupChangedListenerInviteGroupMemberAcceptOnSubscribe implements Observable.OnSubscribe<GroupMember> {
    final SdkContactGroupChangedListener listener;

    final String memberUid;
    final long groupId;

    SdkContactGroupChangedListenerInviteGroupMemberAcceptOnSubscribe(SdkContactGroupChangedListener listener, long groupId, String memberUid) {
        this.listener = listener;
        this.groupId = groupId;
        this.memberUid = memberUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super GroupMember> subscriber) {
        // When the group cannot be confirmed, emit null rather than an error; a later non-null
        // filter drops it.
        boolean ret = ContactGroupOperator.checkGroupExistAndUpdate(groupId);
        if (!ret) {
            subscriber.onNext(null);
            subscriber.onCompleted();
        } else {
            // There is no try block, so an exception from these calls leaves call without onNext
            // or onCompleted.
            GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable
                    .getCurrentUri());
            // Fetches the member's detail first; the result is discarded, and the member is then
            // rebuilt by reflashGroupMember from the group id and uid.
            groupOperator.getGroupMemberDetail(groupId, memberUid);
            // The group id and uid are the ones captured at construction, so the same member is
            // rebuilt on every subscription.
            subscriber.onNext(GroupMember.reflashGroupMember(groupId, memberUid));
            subscriber.onCompleted();
        }
    }
}
