/*
 * Holds one value and pushes each value passed to set through an RxJava PublishSubject;
 * subscribers see only values set after they subscribe, while get returns the latest value.
 */
package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ObservableBean<T>{
    private PublishSubject<T> subject;
    private T value;
    private ObservableBean(){
        subject = PublishSubject.create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T get(){
        return value;
    }

    public void set(T t){
        value = t;
        subject.onNext(t);
    }

    public static  <T> ObservableBean<T> create(){
        return new ObservableBean<T>();
    }

    public Observable<T> asObservable() {
        return subject.asObservable();
    }
}
