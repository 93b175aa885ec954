/*
 * Tick handler for the factory's one-second timer. Each tick advances every conversation's burner,
 * then stops the timer once no read message is counting down, so a later startTimer call must
 * start it again.
 */
package nd.sdp.android.im.core.im.messageBurn;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class BurnTickAction implements Action1<Long> {
    final MessageBurnerFactory factory;

    BurnTickAction(MessageBurnerFactory factory) {
        this.factory = factory;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Long aLong) {
        int burningCount = 0;
        for (MessageBurner burner : factory.burners.values()) {
            burner.timing();
            burningCount += burner.getBurningMessage().size();
        }
        if (burningCount <= 0) {
            factory.timerSubscription.unsubscribe();
        }
    }
}
