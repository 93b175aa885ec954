/*
 * Source of the join-accept stream. It fetches the group from the network through the
 * GroupOperator. On success it saves the group to the database and loads its members. It then
 * emits the result, which may be null, and completes.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class SdkContactGroupChangedListenerJoinGroupAcceptOnSubscribe implements Observable.OnSubscribe<Group> {
    final SdkContactGroupChangedListener listener;

    final long groupId;

    SdkContactGroupChangedListenerJoinGroupAcceptOnSubscribe(SdkContactGroupChangedListener listener, long groupId) {
        this.listener = listener;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Group> subscriber) {
        // An exception from any call below skips onNext. The subscriber then gets onError followed
        // by the onCompleted at the end.
        try {
            GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable
                    .getCurrentUri());
            // The network refresh runs whether or not the group is already known locally.
            Group myGoup = groupOperator.getGroupFromNet(groupId);

            if (myGoup != null) {
                // Saved before the member load, so the stored record exists even if getMembersAll
                // throws.
                groupOperator.dbSaveGroup(myGoup);
                // Called after saving so the member list is loaded before observers see the
                // group.
                myGoup.getMembersAll();
            }
            // May emit null when the network fetch fails; a downstream non-null filter is
            // expected to drop it.
            subscriber.onNext(myGoup);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // Runs even after onError, so an error path also reaches onCompleted; the subscriber
        // should tolerate both.
        subscriber.onCompleted();
    }
}
