/*
 * Applies a group level degrade from a push payload when subscribed. It parses the payload, loads
 * the named group from the database, possibly clears its last level id, sets the new level, saves
 * the group and emits it. A missing group yields null, and any exception is printed and sent to
 * onError.
 */
package nd.sdp.android.im.contact.group;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelDegrade;

import rx.Observable;
import rx.Subscriber;

class SdkContactGroupChangedListenerLevelDegradeOnSubscribe
  implements Observable.OnSubscribe<Group>
{
  /**
   * Gives access to the payload and to the owning listener, whose degrade check is used below.
   */
  final SdkContactGroupChangedListenerLevelDegradeHandler handler;

  SdkContactGroupChangedListenerLevelDegradeOnSubscribe(SdkContactGroupChangedListenerLevelDegradeHandler handler)
  {
    this.handler = handler;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void call(Subscriber<? super Group> subscriber)
  {
    try
    {
      // Parses the stored push payload; a malformed payload throws and goes to onError.
      DispatchGroupLevelDegrade degrade = ClientResourceUtils.stringToObj(this.handler.json.toString(), DispatchGroupLevelDegrade.class);
      GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
      // Only groups already in the local database are updated; a missing group emits null.
      Group group = groupOperator.dbGetGroup(degrade.getGroup().getGid());
      if (group == null)
      {
        subscriber.onNext(null);
        subscriber.onCompleted();
        return;
      }
      // Logged at error level under the tag levelUp on the normal path, before anything changes.
      Log.e("levelUp", "degrade id:" + degrade.getSetting().getLevelID() + " group cur:" + group.getLevelID() + " last:" + group.getLastLevelID());
      // When the owning listener says so, for the new level and the last recorded level, the last
      // level id is cleared.
      if (SdkContactGroupChangedListener.accessIsDegradeAllowed(this.handler.listener, degrade.getSetting().getLevelID(), group.getLastLevelID())) {
        // Worked case: with a new level 2 and a stored last level 3, the check receives 2 and 3.
        // If it returns true, the last level becomes 0 and the level becomes 2; otherwise the last
        // level stays 3.
        group.setLastLevelID(0);
      }
      // The level is set after that check, so the check still sees the old stored last level.
      group.setLevelID(degrade.getSetting().getLevelID());
      groupOperator.dbSaveGroup(group);
      // The same object that was just saved is emitted, so observers see the values now in the
      // database.
      subscriber.onNext(group);
      subscriber.onCompleted();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      subscriber.onError(e);
    }
  }
}
