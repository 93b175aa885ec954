/*
 * Applies a member role change when subscribed. For each uid it sets the role id on the cached
 * GroupMember and saves that member through the GroupOperator. If the uid is the current user's,
 * it also updates the user's role on the stored group record. It then clears the session cache and
 * emits one null before completing, so the single value is only a "done" signal. Any exception is
 * printed and sent to onError, and changes already saved for earlier uids are not rolled back.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

class SdkContactGroupChangedListenerGroupMemberRoleChangeOnSubscribe implements Observable.OnSubscribe<Void> {
    final SdkContactGroupChangedListener listener;

    final int roleId;
    final List memberUids;
    final Context context;
    final long groupId;

    SdkContactGroupChangedListenerGroupMemberRoleChangeOnSubscribe(SdkContactGroupChangedListener listener, Context context, List memberUids, long
            groupId, int roleId) {
        this.listener = listener;
        this.context = context;
        this.memberUids = memberUids;
        this.groupId = groupId;
        this.roleId = roleId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        try {
            // Updates each listed member's role both in the cached group and in the database, then
            // clears the session cache.
            GroupOperator groupOperator = GroupFactory.getGroupOperator(context, (IMSDKGlobalVariable.getCurrentUri()));
            // Unchecked cast: an element that is not a String throws ClassCastException, which the
            // catch turns into onError.
            for (String memberId : (List<String>) memberUids) {
                // 更新某个成员的角色
                GroupMember groupMember = _IMManager.instance.getMyGroups().getGroup(groupId).getGroupMemberByUid(memberId);
                if (groupMember != null) {
                    // The cached object is changed before the database write, so the in-memory
                    // role is already new even if the save throws.
                    groupMember.setRoleId(roleId);
                    groupOperator.dbSaveOrUpdateGroupMember(groupMember);
                    // When the current user is among the changed members, their own role on the
                    // group record is updated too, compared without regard to case.
                    if (memberId.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri())) {
                        Group group = groupOperator.dbGetGroup(groupId);
                        if (group != null) {
                            group.setRoleID(roleId);
                        }
                        // Saved even when dbGetGroup returned null; whatever dbSaveGroup does with
                        // null decides the outcome.
                        groupOperator.dbSaveGroup(group);
                    }
                }
            }
            // Cleared once after the loop so sessions are rebuilt with the new roles.
            SessionProvider.instance.clear();
            // Not reached on failure, so the session cache is left as it was whenever the loop
            // throws.
            subscriber.onNext(null);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
