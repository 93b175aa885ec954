/*
 * Observable source that fetches one group by id from the network through operator, saves it
 * locally, attaches its detail, and emits it once before completing. Any exception along the way
 * goes to onError instead.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches the group from the network, caches it, and attaches its detail.
 */
class SdkContactGroupChangedListenerGroupInfoChangeOnSubscribe
  implements Observable.OnSubscribe<Group>
{
  final SdkContactGroupChangedListener listener;
  /**
   * Every subscription reuses this operator and id, so each subscription fetches and saves again.
   */
  final GroupOperator operator;
  final long groupId;

  SdkContactGroupChangedListenerGroupInfoChangeOnSubscribe(SdkContactGroupChangedListener listener, GroupOperator operator, long groupId)
  {
    this.listener = listener;
    this.operator = operator;
    this.groupId = groupId;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void call(Subscriber<? super Group> subscriber)
  {
    try
    {
      // If the fetch throws, nothing is saved and onError follows.
      Group group = this.operator.getGroupFromNet(this.groupId);
      // A null network result is still emitted as null, so subscribers must handle it.
      if (group != null)
      {
        this.operator.dbSaveGroup(group);
        // The detail is read after the save, and only the emitted object carries it.
        group.setGroupDetail(this.operator.getGroupDetail(this.groupId));
      }
      subscriber.onNext(group);
      subscriber.onCompleted();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A failure after the save leaves the group stored locally, while the subscriber sees only
      // the error and no onCompleted.
      subscriber.onError(e);
    }
  }
}
