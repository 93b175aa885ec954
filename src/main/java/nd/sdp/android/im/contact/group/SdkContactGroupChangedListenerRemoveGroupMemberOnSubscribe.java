/*
 * Rx source that removes members from a locally stored group. When subscribed, it deletes each
 * given uid's row for the group through a GroupOperator, then emits one list of the uids and
 * completes. The work runs on the thread the subscription runs on, and subscribing twice repeats
 * the deletes. A DbException never reaches onError, and the List<String> it emits is the input
 * type of the removal notifier.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

import rx.Observable;
import rx.Subscriber;

class SdkContactGroupChangedListenerRemoveGroupMemberOnSubscribe implements Observable.OnSubscribe<List<String>> {
    final SdkContactGroupChangedListener listener;

    /**
     * Raw List of uids that call casts to List<String>, so every element must be a String; any
     * other element throws ClassCastException when the loop reaches it.
     */
    final List memberUids;
    final long groupId;

    SdkContactGroupChangedListenerRemoveGroupMemberOnSubscribe(SdkContactGroupChangedListener listener, List memberUids, long groupId) {
        this.listener = listener;
        this.memberUids = memberUids;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<String>> subscriber) {
        // Deletes each uid from the local database and emits the processed list once, then
        // completes.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        List<String> deletedUids = new ArrayList<>();
        for (String memberId : (List<String>) memberUids) {
            try {
                // A failed delete is printed and skipped, not rethrown, so one bad row does not
                // stop the rest.
                groupOperator.dbDeleteGroupMember(groupId, memberId);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Added even when its delete threw, so observers hear of every uid given, not only
            // those actually removed.
            deletedUids.add(memberId);
        }
        // An empty input list still emits an empty list, so subscribers get called with no uids.
        subscriber.onNext(deletedUids);
        subscriber.onCompleted();
    }
}
