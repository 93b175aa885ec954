/*
 * Observable source that deletes one member from the local group store and then emits a single
 * null to signal success. It looks up a GroupOperator from IMSDKGlobalVariable's current context
 * and uri each time it is subscribed, so the delete runs again on every subscription.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

import rx.Observable;
import rx.Subscriber;

class SdkContactGroupChangedListenerGroupMemberQuitOnSubscribe implements Observable.OnSubscribe<Void> {
    final SdkContactGroupChangedListener listener;

    final long groupId;
    final String memberUid;

    SdkContactGroupChangedListenerGroupMemberQuitOnSubscribe(SdkContactGroupChangedListener listener, long groupId, String memberUid) {
        this.listener = listener;
        this.groupId = groupId;
        this.memberUid = memberUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        // The lookup sits outside the try, so a failure here is not passed to onError by this
        // method.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        try {
            // Emits a single null Void as the success signal; on failure the observers are never
            // notified.
            groupOperator.dbDeleteGroupMember(groupId, memberUid);
            subscriber.onNext(null);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            // Only the error reaches the subscriber; onCompleted is not sent after it.
            subscriber.onError(e);
        }
    }
}
