/*
 * Single shared registry holding one burner per conversation id and the one-second timer that
 * drives all of them. getMessageBurner creates a burner on first request and reuses it afterwards.
 * startTimer subscribes a tick handler that advances every burner and unsubscribes once nothing is
 * counting down.
 */
package nd.sdp.android.im.core.im.messageBurn;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;

import rx.Observable;
import rx.Subscription;

/**
 * Burner Factory
 */
public enum MessageBurnerFactory {

    INSTANCE;

    Subscription timerSubscription;

    ConcurrentHashMap<String, MessageBurner> burners = new ConcurrentHashMap<>();

    MessageBurnerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageBurner getMessageBurner(IConversation conversation) {
        if (conversation == null) {
            return null;
        }
        MessageBurner burner = burners.get(conversation.getConversationId());
        if (burner == null) {
            burner = new MessageBurner(conversation.getConversationId());
            burners.put(conversation.getConversationId(), burner);
        }
        return burner;
    }

    public void startTimer() {
        // Starts a new interval only when none exists or the tick handler stopped the last one, so
        // repeated startTiming calls share one timer.
        if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
            timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribe(new BurnTickAction(this), new BurnErrorAction(this));
        }
    }

    public void clearAll() {
        burners.clear();
    }

}
