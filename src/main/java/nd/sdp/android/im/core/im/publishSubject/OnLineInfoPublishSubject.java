/*
 * Process-wide relay for online-status query results: onQueryOnlineStatusResult pushes a result to
 * current subscribers of getQueryObservable only, with no replay for later subscribers, and
 * subscribers cannot emit through the read-only observable.
 */
package nd.sdp.android.im.core.im.publishSubject;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 查询在线状态的subject
 */

public enum OnLineInfoPublishSubject {
    INSTANCE;

    private PublishSubject<IMOnlineInfo> subject = PublishSubject.create();

    OnLineInfoPublishSubject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onQueryOnlineStatusResult(IMOnlineInfo result) {
        subject.onNext(result);
    }

    public Observable<IMOnlineInfo> getQueryObservable() {
        return subject.asObservable();
    }
}
