/*
 * Checks whether a role-permission change affects the current user. It loads the group named in
 * the payload from the database and compares each changed role id with the user's stored role id.
 * On a match it emits the group id once and completes. Otherwise, or on any exception, it ends
 * with onError.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.ChangeRole;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRolePermissionChanged;

import rx.Observable;
import rx.Subscriber;

class SdkContactGroupChangedListenerGroupRolePermissionChangeOnSubscribe implements Observable.OnSubscribe<Long> {
    final SdkContactGroupChangedListener listener;

    /**
     * The permission push payload, which supplies the group id and the list of changed roles.
     */
    final DispatchRolePermissionChanged permissionChange;

    SdkContactGroupChangedListenerGroupRolePermissionChangeOnSubscribe(SdkContactGroupChangedListener listener, DispatchRolePermissionChanged permissionChange) {
        this.listener = listener;
        this.permissionChange = permissionChange;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Long> subscriber) {
        try {
            // Emits the group id only when one of the changed roles is the current user's role in
            // that group.
            GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), (IMSDKGlobalVariable
                    .getCurrentUri()));
            Group group = groupOperator.dbGetGroup(permissionChange.getGid());
            // With an empty role list the loop never runs and control falls through to the "not
            // self" error. For roles 4 and 7 with a stored role of 7, the id is emitted on the
            // second pass.
            for (ChangeRole role : permissionChange.getChangeRoles()) {
                // A group missing from the database makes group null and throws here; the catch
                // turns that into onError.
                if (role.getRoleID() == group.getRoleID()) {
                    // The emitted id is read from the stored group record, not from the payload.
                    subscriber.onNext(group.getGid());
                    subscriber.onCompleted();
                    // Stops at the first match, so the id is emitted once however many roles
                    // match.
                    return;
                }
            }
            // The expected outcome when the change does not touch the user's role; it goes to the
            // error sink, not to the refresh.
            subscriber.onError(new Exception("change permission on include self"));
        } catch (Exception e) {
            // Real failures share the onError path with the "not self" case, so downstream cannot
            // tell them apart except by message.
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
