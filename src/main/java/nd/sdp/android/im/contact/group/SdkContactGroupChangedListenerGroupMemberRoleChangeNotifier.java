/*
 * Runs on the signal emitted after member roles are stored and passes the change on to every
 * registered member observer. It reads the GroupRoleInfo row for the captured group id and role
 * type, then calls onGroupMemberRoleChange with the same uid list. All inputs are fixed in the
 * constructor, so each instance serves exactly one change.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;

import rx.functions.Action1;

class SdkContactGroupChangedListenerGroupMemberRoleChangeNotifier implements Action1<Void> {
    final SdkContactGroupChangedListener listener;

    final int roleType;
    /**
     * Raw list handed to observers as it was passed in; it is not copied here, so later edits by
     * the caller would show through.
     */
    final List memberUids;
    final Context context;
    final long groupId;

    SdkContactGroupChangedListenerGroupMemberRoleChangeNotifier(SdkContactGroupChangedListener listener, Context context, long groupId, int roleType,
                                            List memberUids) {
        this.listener = listener;
        this.context = context;
        this.groupId = groupId;
        this.roleType = roleType;
        this.memberUids = memberUids;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        try {
            // Looks up the role details by type so observers get the role info, not only the raw
            // number.
            GroupRoleInfo groupRoleInfo = GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(context, groupId, roleType);
            // The try spans the whole loop, so an exception thrown by one observer also skips
            // every observer after it.
            for (IGroupMemberChangedObserver groupMemberChangedObserver : MyGroups.getInstance().groupMemberChangedListeners) {
                // A missing role row makes getRoleInfo throw; the empty catch then skips every
                // observer without logging.
                groupMemberChangedObserver.onGroupMemberRoleChange(groupId, memberUids, groupRoleInfo.getRoleInfo());
            }
        } catch (Exception e) {
        }
    }
}
