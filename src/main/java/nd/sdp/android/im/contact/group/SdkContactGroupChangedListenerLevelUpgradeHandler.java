/*
 * Function for the level-upgrade push, shaped for flatMap. Given whether the feature is enabled,
 * it returns a one-null stream or the stream that the owning listener builds from the stored
 * payload.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns the feature flag into the stream the listener builds from the push payload.
 */
class SdkContactGroupChangedListenerLevelUpgradeHandler
  implements Func1<Boolean, Observable<Group>>
{
  final SdkContactGroupChangedListener listener;
  /**
   * The raw push payload, handed on unchanged to the listener's upgrade method.
   */
  final JSONObject json;

  SdkContactGroupChangedListenerLevelUpgradeHandler(SdkContactGroupChangedListener listener, JSONObject json)
  {
    this.listener = listener;
    this.json = json;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public Observable<Group> call(Boolean enabled)
  {
    // When disabled it emits a single null instead of the listener's stream, and the payload is
    // never read.
    if (!enabled.booleanValue()) {
      // A null flag would throw above on unboxing, before either branch.
      return Observable.just(null);
    }
    // Unlike the degrade handler, the listener's method is called here, as soon as the flag
    // arrives, not inside an OnSubscribe.
    return SdkContactGroupChangedListener.accessApplyLevelUpgrade(this.listener, this.json);
  }
}
