/*
 * Process-wide relay for history-message query results: onGetHistoryMessageResult pushes a result
 * to every current subscriber of getQueryObservable. As a PublishSubject it replays nothing to
 * late subscribers, and the read-only observable keeps subscribers from emitting.
 */
package nd.sdp.android.im.core.im.publishSubject;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum GetHistoryMessagePublishSubject {
    INSTANCE;
    private PublishSubject<IConversation.QueryHistoryResult> subject = PublishSubject.create();

    GetHistoryMessagePublishSubject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onGetHistoryMessageResult(IConversation.QueryHistoryResult result) {
        subject.onNext(result);
    }

    public Observable<IConversation.QueryHistoryResult> getQueryObservable() {
        return subject.asObservable();
    }
}
