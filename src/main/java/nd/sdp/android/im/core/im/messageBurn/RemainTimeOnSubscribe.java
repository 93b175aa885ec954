/*
 * Runs the burner's lookup at subscribe time rather than when the observable is built, emits the
 * result once, then completes. A null result is passed on for the mapper to turn into a null
 * value.
 */
package nd.sdp.android.im.core.im.messageBurn;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/*
    * On Subscribe
    */
class RemainTimeOnSubscribe implements Observable.OnSubscribe<BurningMessage> {
    final MessageBurner burner;
    final String localMsgId;

    RemainTimeOnSubscribe(MessageBurner burner, String localMsgId) {
        this.burner = burner;
        this.localMsgId = localMsgId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super BurningMessage> subscriber) {
        BurningMessage burningMessage = burner.getBurningMessage(localMsgId);
        subscriber.onNext(burningMessage);
        subscriber.onCompleted();
    }
}
