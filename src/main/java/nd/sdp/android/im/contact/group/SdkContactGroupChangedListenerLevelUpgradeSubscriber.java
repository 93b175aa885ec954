/*
 * Terminal Rx subscriber for Group values: each onNext reads the groupChangedListeners collection
 * of MyGroups.getInstance() at that moment and passes the group to every observer in it. Observers
 * registered after subscription are therefore still reached, and a null group reaches no observer.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Subscriber;

/**
 * Notifies observers of a level change, while errors and completion are ignored.
 */
class SdkContactGroupChangedListenerLevelUpgradeSubscriber
  extends Subscriber<Group>
{
  final SdkContactGroupChangedListener listener;

  SdkContactGroupChangedListenerLevelUpgradeSubscriber(SdkContactGroupChangedListener listener)
  {
    super();
    this.listener = listener;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void onCompleted() {}
  
  @Override
  public void onError(Throwable throwable) {}
  
  @Override
  public void onNext(Group group)
  {
    // Null means the feature is off or there was no local group, and nobody is notified.
    if (group != null)
    {
      for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
        // Every observer receives the same Group instance, and an exception thrown by one ends the
        // loop, so the observers after it are not called for that group.
        observer.onGroupLevelChanged(group);
      }
    }
  }
}
