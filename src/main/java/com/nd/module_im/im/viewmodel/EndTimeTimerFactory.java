/*
 * Turns each conversation-list emission into a stream that first re-emits that list. For every
 * conversation with a positive end time, it later emits a fresh full list, produced by
 * ExpiredEndTimeCleaner once the end time passes. RecentConversationListProvider applies it
 * through switchMap, so the timers of an older list are dropped when a newer list arrives.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.Observable;
import rx.functions.Func1;

class EndTimeTimerFactory implements Func1<List<IConversation>, Observable<List<IConversation>>> {

    final RecentConversationListProvider provider;

    EndTimeTimerFactory(RecentConversationListProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<IConversation>> call(List<IConversation> conversationList) {
        Observable<List<IConversation>> old = Observable.just(conversationList);
        for (IConversation conversation : conversationList) {
            IConversationExt_EndTime time = conversation.getExtraInfo(IConversationExt_EndTime.class);
            // Conversations without the extension, or with an end time of zero or less, get no
            // timer.
            if (time == null || time.getEndTime() <= 0) {
                continue;
            }
            long nowTime = _IMManager.instance.getServerTime();
            // The end time is handled as milliseconds and the server time as seconds, hence the
            // ×1000; the +1 fires just after expiry. Example: an end time of 1,000,500 ms with a
            // server time of 1000 s gives a delay of 501 ms.
            long delayTime = time.getEndTime() - nowTime * 1000 + 1;
            String conversationId = conversation.getConversationId();

            old = old.mergeWith(Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .map(new ExpiredEndTimeCleaner(this, conversationId))
            );
        }
        return old;
    }
}
