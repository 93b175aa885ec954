/*
 * Holds the latest value of type T and publishes it through an RxJava BehaviorSubject, so a
 * subscriber gets the most recent value at once and every later one. set updates the stored field
 * and then emits. onError and onComplete end the subject's stream. asObservable hands out one
 * cached Observable, made on its first call.
 */
package nd.sdp.android.im.transmit_sdk.common.bean;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 行为总线的Bean对象
 */
public class BehaviorBean<T> {
    /**
     * Created once per bean and never replaced, so every Observable handed out reads the same
     * stream.
     */
    @DefaultValue("BehaviorSubject.create()")
    private final BehaviorSubject<T> mBehaviorSubject = BehaviorSubject.create();
    private T mBean;
    /**
     * Filled on the first asObservable call and reused on every later call.
     */
    private Observable<T> mSample;

    public BehaviorBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Return("mBean")
    @Deprecated
    public T get() {
        // Returns null until set has been called at least once.
        return mBean;
    }

    @Setter(simpleVerifies = "mBehaviorSubject.onNext(bean)", to = "mBean")
    public void set(T bean) {
        // The field is assigned before onNext, so a subscriber that calls get() while handling the
        // value sees the new one.
        mBean = bean;
        mBehaviorSubject.onNext(bean);
    }

    @Return(
            ELSE = @Else("mSample"),
            IF = @If(condition = "mSample == null", value = "mBehaviorSubject.asObservable()"),
            isNeedTestInnerObservable = false
    )
    public Observable<T> asObservable() {
        // The first call creates the view and later calls return the same instance.
        if (mSample == null) {
            mSample = mBehaviorSubject.asObservable();
        }
        return mSample;
    }

    @Verifies(simpleVerifies = "mBehaviorSubject.onError(e)")
    public void onError(Exception e) {
        // Once the subject has ended, set still updates mBean, but the BehaviorSubject ignores
        // further onNext calls.
        mBehaviorSubject.onError(e);
    }

    @Verifies(simpleVerifies = "mBehaviorSubject.onCompleted()")
    public void onComplete() {
        mBehaviorSubject.onCompleted();
    }
}
