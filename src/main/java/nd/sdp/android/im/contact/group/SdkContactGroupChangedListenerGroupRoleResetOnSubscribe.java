/*
 * Source of the role-reset chain. On each subscription it delivers one null and completes,
 * carrying no data of its own, so the work is done by whatever reacts to that signal.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits a single null value and then completes, so a chain can start or trigger work on subscribe.
 */
class SdkContactGroupChangedListenerGroupRoleResetOnSubscribe
  implements Observable.OnSubscribe<Void>
{
  final SdkContactGroupChangedListener listener;

  SdkContactGroupChangedListenerGroupRoleResetOnSubscribe(SdkContactGroupChangedListener listener)
  {
    this.listener = listener;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void call(Subscriber<? super Void> subscriber)
  {
    try
    {
      // The value is always null; subscribers must not dereference it.
      subscriber.onNext(null);
      subscriber.onCompleted();
    }
    catch (Exception e)
    {
      // Reached only if the subscriber's onNext or onCompleted throws. The same subscriber then
      // gets onError, possibly after onNext already ran.
      e.printStackTrace();
      subscriber.onError(e);
    }
  }
}
