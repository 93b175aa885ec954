/*
 * Notifies member-change observers that members joined a group. An instance holds one event, and
 * each call forwards that same group id and uid list to the observer it is given, so the action
 * can be applied to every observer in a stream.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;

import rx.functions.Action1;

/***
 * 群成员增加
 */
class SdkContactGroupChangedListenerAddGroupMemberNotifier implements Action1<IGroupMemberChangedObserver> {
    final SdkContactGroupChangedListener listener;

    final long groupId;
    /**
     * Raw List, so its element type is not checked here, and the same list object goes to every
     * observer.
     */
    final List memberUids;

    /**
     * Holds one group id and its new member uids, and passes them unchanged to each observer it is
     * called with.
     */
    SdkContactGroupChangedListenerAddGroupMemberNotifier(SdkContactGroupChangedListener listener, long groupId, List memberUids) {
        this.listener = listener;
        this.groupId = groupId;
        this.memberUids = memberUids;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(IGroupMemberChangedObserver groupMemberChangedObserver) {
        // The uid list is handed over as it was given; the observer sees the caller's own list.
        groupMemberChangedObserver.onAddGroupMember(groupId, memberUids);
    }
}
