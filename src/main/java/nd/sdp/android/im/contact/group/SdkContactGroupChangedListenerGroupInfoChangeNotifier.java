/*
 * Rx action on Group: for each group it receives, it walks the observer list held by the MyGroups
 * singleton and gives each observer the group together with the detail attached to it.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.functions.Action1;

/**
 * Passes the refreshed group and its detail to every group-change observer.
 */
class SdkContactGroupChangedListenerGroupInfoChangeNotifier
  implements Action1<Group>
{
  final SdkContactGroupChangedListener listener;

  SdkContactGroupChangedListenerGroupInfoChangeNotifier(SdkContactGroupChangedListener listener)
  {
    this.listener = listener;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void call(Group group)
  {
    // The list is read from the singleton on each call, so observers added later are included;
    // with no observers nothing happens, even for a null group.
    for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
      // A null group from the fetch step throws here, because it is used without a check.
      observer.onGroupInfoChange(group, group.getGroupDetail());
    }
  }
}
