/*
 * Rx success callback for the member-removal stream. It keeps the group id fixed at construction
 * and passes each emitted list of removed uids, together with that id, to the member observers
 * held by MyGroups. Its List<String> input is the type emitted by the removal OnSubscribe.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.functions.Action1;

/***
 * 群成员减少
 */
class SdkContactGroupChangedListenerRemoveGroupMemberNotifier implements Action1<List<String>> {
    final SdkContactGroupChangedListener listener;

    final long groupId;

    /**
     * Fans a removed-members list out to every registered member observer for the group id held
     * here.
     */
    SdkContactGroupChangedListenerRemoveGroupMemberNotifier(SdkContactGroupChangedListener listener, long groupId) {
        this.listener = listener;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<String> memberUids) {
        // Iterates the live observer collection; an observer added or removed during this loop may
        // change what gets notified.
        for (IGroupMemberChangedObserver groupMemberChangedObserver : MyGroups.getInstance().groupMemberChangedListeners) {
            // All observers receive the same list object and the same group id, so an observer
            // that changes the list changes what the observers after it see.
            groupMemberChangedObserver.onRemoveGroupMember(groupId, memberUids);
        }
    }
}
