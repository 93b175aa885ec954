/*
 * Holds the countdown state for one burn-after-reading message. The remaining seconds start at the
 * message's default and drop by one on each timing() call while burning, and each new value is
 * pushed to remain-time subscribers. startTiming marks the message read, which lets the owning
 * burner tick it; stopTiming pauses it and resets the count. Equality and hashing follow the
 * wrapped message only.
 */
package nd.sdp.android.im.core.im.messageBurn;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BurningMessage {
    /**
     * Starts true, so an entry counts down as soon as the burner sees it as read; only stopTiming
     * clears it.
     */
    @Transient
    protected boolean mIsBurning = true;
    @Transient
    private transient PublishSubject<Integer> remainTimeSubject = PublishSubject.create();

    private SDPMessageImpl message;
    private int remainTime;
    private boolean read = false;

    public BurningMessage(@NonNull SDPMessageImpl message) {
        this.message = message;
        remainTime = message.getDefaultRemainTime();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Integer> getRemainTimeObservable() {
        // Emits the current value first, then every later tick; subscribing at 5 gives 5, then 4
        // and 3 as timing() runs.
        return Observable.merge(Observable.just(remainTime), remainTimeSubject.asObservable());
    }

    public void timing() {
        if (mIsBurning) {
            remainTime--;
            remainTimeSubject.onNext(remainTime);
        }
    }

    public void startTiming() {
        mIsBurning = true;
        read = true;
    }

    public void stopTiming() {
        mIsBurning = false;
        remainTime = message.getDefaultRemainTime();
    }


    public int getRemainTime() {
        return remainTime;
    }

    public SDPMessageImpl getMessage() {
        return message;
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BurningMessage)) {
            return false;
        } else {
            BurningMessage otherMessageEntry = (BurningMessage) other;
            return this.message.equals(otherMessageEntry.message);
        }
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

}
