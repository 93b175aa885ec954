/*
 * Observable source for a group already in hand: every subscriber receives the same stored
 * instance, with no fetch and no copy, followed by completion.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

/**
 * Wraps an existing group as a stream that emits it once and then completes.
 */
class SdkContactGroupChangedListenerAddGroupOnSubscribe
  implements Observable.OnSubscribe<Group>
{
  final SdkContactGroupChangedListener listener;
  /**
   * Fixed at construction, so subscribing again emits the same object again.
   */
  final Group group;

  SdkContactGroupChangedListenerAddGroupOnSubscribe(SdkContactGroupChangedListener listener, Group group)
  {
    this.listener = listener;
    this.group = group;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void call(Subscriber<? super Group> subscriber)
  {
    // The stored group is emitted as it is, null included.
    subscriber.onNext(this.group);
    // Completes right after the single value; this source never calls onError itself.
    subscriber.onCompleted();
  }
}
