/*
 * Singleton broadcast of psp initialisation results: notifyInitComplete pushes a list into a
 * PublishSubject and getInitPublisher exposes it as an Observable. Only subscribers already
 * attached when a list is pushed receive it.
 */
package nd.sdp.android.im.contact.psp;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Psp 主动查询操作观察者
 *
 */

public enum  PspInitPublisher {
    INTSANCE;
    PublishSubject<List<OfficialAccountDetail>> initSubject = PublishSubject.create();

    PspInitPublisher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void notifyInitComplete(List<OfficialAccountDetail> pspInfoList){
        initSubject.onNext(pspInfoList);
    }

    public Observable<List<OfficialAccountDetail>> getInitPublisher(){
        // asObservable hides the subject, so subscribers cannot emit into it.
        return initSubject.asObservable();

    }
}
