/*
 * End of the level-degrade stream. Each non-null Group is passed to onGroupLevelChanged on every
 * group observer in MyGroups. An error is printed and logged, and completion does nothing.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Subscriber;

/**
 * Notifies observers of a level change and logs any error from the upstream chain.
 */
class SdkContactGroupChangedListenerLevelDegradeSubscriber
  extends Subscriber<Group>
{
  final SdkContactGroupChangedListener listener;

  SdkContactGroupChangedListenerLevelDegradeSubscriber(SdkContactGroupChangedListener listener)
  {
    super();
    this.listener = listener;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  /**
   * Nothing to release or report once the single value has been handled.
   */
  @Override
  public void onCompleted() {}
  
  @Override
  public void onError(Throwable throwable)
  {
    throwable.printStackTrace();
    // Message and cause are joined with no separator, and a null in either prints as null.
    Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
  }
  
  @Override
  public void onNext(Group group)
  {
    // Null comes from a disabled feature or a group missing locally, and both mean nobody is
    // notified.
    if (group != null)
    {
      // Not caught here, so an exception from one observer leaves onNext and skips the rest.
      for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
        observer.onGroupLevelChanged(group);
      }
    }
  }
}
