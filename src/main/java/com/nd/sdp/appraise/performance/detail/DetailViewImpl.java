/*
 * Implements DetailView by wrapping the constructor arguments in single-value Observables and
 * fixing paging at page 0 with size 10. The constructor stores the values and then injects mIError
 * from the performance component. onAppendData relies on mIError to turn a failure into a toast
 * message. Both results appear as toasts on the main thread through BindUi.ui.
 */
package com.nd.sdp.appraise.performance.detail;

import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ent.error.IError;
import com.nd.sdp.appraise.performance.Dagger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.entity.PerformanceDetailEntityList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class DetailViewImpl implements DetailView{


    @Inject
    IError mIError;

    private final long mStudentId;
    private final String mTypeId;
    private final String mFromTime;
    private final String mToTime;
    private final ViewGroup mContent;

    public DetailViewImpl(ViewGroup view, long studentId, String typeId, String fromTimeStr, String toTimeStr) {
        mStudentId = studentId;
        mTypeId = typeId;
        mFromTime = fromTimeStr;
        mToTime = toTimeStr;
        mContent = view;
        // Injection is the last real step of the constructor, so mIError stays null until it
        // returns; only the error callback in onAppendData reads it, and that happens later.
        Dagger.instance.performanceCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Long> studentId() {
        return Observable.just(mStudentId);
    }

    @Override
    public Observable<String> typeId() {
        return Observable.just(mTypeId);
    }

    @Override
    public Observable<String> fromTime() {
        return Observable.just(mFromTime);
    }

    @Override
    public Observable<String> toTime() {
        return Observable.just(mToTime);
    }

    @Override
    public Observable<Integer> page() {
        return Observable.just(0);
    }

    @Override
    public Observable<Integer> size() {
        return Observable.just(10);
    }

    @Override
    public Observable<Integer> loadNexPage() {
        return null;
    }

    @Override
    public Func1<Observable<PerformanceDetailEntityList>, Subscription> onAppendData() {
        // Success shows a fixed text; an error is mapped to a readable hint through mIError. Both
        // toasts take their context from mContent.
        return BindUi.ui(list -> {
            Toast.makeText(mContent.getContext(), "Success", Toast.LENGTH_SHORT).show();
        }, e -> {
            Toast.makeText(mContent.getContext(), mIError.getErrorHint(e), Toast.LENGTH_SHORT).show();
        });
    }
}
