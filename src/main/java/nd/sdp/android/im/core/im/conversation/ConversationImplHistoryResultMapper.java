/*
 * Maps the Void item of a history request to the process-wide query observable of
 * GetHistoryMessagePublishSubject and ignores its argument. Every conversation gets the same
 * stream, so results for all conversations arrive on it, and the result filter sorts them by
 * conversation id.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.functions.Func1;

class ConversationImplHistoryResultMapper implements Func1<Void, Observable<IConversation.QueryHistoryResult>> {
    final ConversationImpl conversation;

    ConversationImplHistoryResultMapper(ConversationImpl conversation)
    {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<IConversation.QueryHistoryResult> call(Void aVoid) {
        return GetHistoryMessagePublishSubject.INSTANCE.getQueryObservable();
    }
}
