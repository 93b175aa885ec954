/*
 * Turns the looked-up burning message into its remain-time stream. A lookup that found nothing
 * becomes a single null emission rather than an empty stream, so each subscriber gets at least one
 * value.
 */
package nd.sdp.android.im.core.im.messageBurn;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * Burning Message Mapper
 */

class BurningMessageMapper implements Func1<BurningMessage, Observable<Integer>> {
    final MessageBurner burner;

    BurningMessageMapper(MessageBurner burner) {
        this.burner = burner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Integer> call(BurningMessage message) {

        return message == null ? Observable.<Integer>just(null) : message.getRemainTimeObservable();
    }
}
