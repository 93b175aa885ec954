/*
 * Function for the level-degrade push, shaped for flatMap. Given whether the feature is enabled,
 * it returns either a one-null stream or a new stream whose OnSubscribe reads this handler's json
 * and listener only when subscribed.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns the feature flag into the level-degrade stream, built lazily so nothing runs until
 * subscription.
 */
class SdkContactGroupChangedListenerLevelDegradeHandler
  implements Func1<Boolean, Observable<Group>>
{
  final SdkContactGroupChangedListener listener;
  /**
   * The raw push payload. It is kept as JSON and parsed by the OnSubscribe, not here.
   */
  final JSONObject json;

  SdkContactGroupChangedListenerLevelDegradeHandler(SdkContactGroupChangedListener listener, JSONObject json)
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
    // When disabled it emits a single null, which downstream subscribers read as nothing to
    // notify.
    if (!enabled.booleanValue()) {
      // A null flag would throw above on unboxing, before either branch is chosen.
      return Observable.just(null);
    }
    // A new OnSubscribe is built per call, so each subscription parses the payload again.
    return Observable.create(new SdkContactGroupChangedListenerLevelDegradeOnSubscribe(this));
  }
}
