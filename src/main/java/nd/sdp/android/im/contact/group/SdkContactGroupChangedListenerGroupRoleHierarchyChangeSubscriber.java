/*
 * Receives the role id emitted after a group's roles are stored. If the stored list has a role
 * with that id, every member observer is told that the hierarchy changed and that the current user
 * now holds that RoleInfo. Upstream completion and errors are ignored. Exceptions while notifying
 * are only printed, so a failing observer stops the rest without reaching any caller.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;

/**
 * Tells member observers about a role change once the group's current role id is known.
 */
class SdkContactGroupChangedListenerGroupRoleHierarchyChangeSubscriber
  extends Subscriber<Integer>
{
  final SdkContactGroupChangedListener listener;
  /**
   * Raw list of RoleInfo, cast on each use; a foreign element type throws inside onNext and is
   * only printed.
   */
  final List roles;
  final long groupId;

  SdkContactGroupChangedListenerGroupRoleHierarchyChangeSubscriber(SdkContactGroupChangedListener listener, List roles, long groupId)
  {
    super();
    this.listener = listener;
    this.roles = roles;
    this.groupId = groupId;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void onCompleted() {}
  
  /**
   * An upstream failure, such as a missing group, ends here with no log and no notification.
   */
  @Override
  public void onError(Throwable throwable) {}
  
  @Override
  public void onNext(Integer roleId)
  {
    try
    {
      // the last role whose id matches the current role id
      RoleInfo roleInfo = null;
      // Scans the whole list without breaking, so with duplicate ids the later entry wins.
      for (RoleInfo role : (List<RoleInfo>) this.roles)
      {
        // For ids 3, 5, 5 and an emitted roleId of 5, both matches are assigned in turn and the
        // third entry is the one kept.
        if (role.getId() == roleId.intValue()) {
          roleInfo = role;
        }
      }
      // When no role matches, no observer is notified, not even about the hierarchy change.
      if (roleInfo != null)
      {
        // A fresh one-element list is built for each emitted id, so observers never share a list
        // between calls.
        List<String> uris = new ArrayList<>();
        // Only the current user is reported as the member whose role changed.
        uris.add(IMSDKGlobalVariable.getCurrentUri());
        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners)
        {
          // Each observer gets the hierarchy update before the member-role update.
          observer.onGroupRoleHierarchyChange(this.groupId, this.roles);
          observer.onGroupMemberRoleChange(this.groupId, uris, roleInfo);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
