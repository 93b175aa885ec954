/*
 * Persists a new role list for one group and reports which role the current user holds in it. The
 * roles are written first, then the group cached in MyGroups gets a new role update time and is
 * saved through the GroupOperator. Finally the group's role id is emitted once. Any exception is
 * printed and sent to onError, and steps already done stay done.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;

import rx.Observable;
import rx.Subscriber;

/**
 * Stores the roles, stamps the group's role update time, then emits the group's current role id.
 */
class SdkContactGroupChangedListenerGroupRoleHierarchyChangeOnSubscribe
  implements Observable.OnSubscribe<Integer>
{
  final SdkContactGroupChangedListener listener;
  final long groupId;
  final List roles;

  SdkContactGroupChangedListenerGroupRoleHierarchyChangeOnSubscribe(SdkContactGroupChangedListener listener, long groupId, List roles)
  {
    this.listener = listener;
    this.groupId = groupId;
    this.roles = roles;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void call(Subscriber<? super Integer> subscriber)
  {
    try
    {
      // Roles are saved before the group lookup, so they persist even when the group is missing.
      GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(IMSDKGlobalVariable.getContext(), this.groupId, this.roles);
      GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
      // Taken from the in-memory MyGroups cache, not the database, so the record saved below is
      // whatever the cache holds.
      Group group = MyGroups.getInstance().getGroup(this.groupId);
      // A missing group ends the stream with an error, so the role-change notification is never
      // sent.
      if (group == null)
      {
        subscriber.onError(new Exception("Group not found"));
        return;
      }
      // Wall-clock milliseconds at the moment the roles were stored.
      group.setRoleUpdateTime(System.currentTimeMillis());
      groupOperator.dbSaveGroup(group);
      // Emits the stored role id of the group, not an id taken from the saved role list.
      subscriber.onNext(group.getRoleID());
      subscriber.onCompleted();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      subscriber.onError(e);
    }
  }
}
