/*
 * Loads, caches and saves a student's practice-accuracy data through ITodayOperator, running each
 * call on the RxJava io scheduler and delivering results to the attached view on the Android main
 * thread. All three methods share one mSubscription as a busy flag: while it is non-null, a call
 * to any of them is ignored, so a fetch, a save and a cache read never overlap. The callbacks
 * clear the flag. onViewDetach unsubscribes and clears it, so a later view can start again.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.parentreport.today.ITodayOperator;
import com.nd.sdp.parentreport.today.entity.PracticeAccuracyEntity;
import com.nd.sdp.parentreport.today.entity.PracticeAccuracyEntityList;
import com.nd.sdp.parentreport.today.view.IPracticeAccuracyView;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PracticeAccuracyPresenter extends BasePresenter<IPracticeAccuracyView>{

    private Subscription mSubscription;
    private final ITodayOperator mTodayOperator;
    private final IError mIError;
    @Inject
    public PracticeAccuracyPresenter(ITodayOperator operator, IError iError){
        mTodayOperator = operator;
        mIError = iError;
    }

    public void getPracticeAccuracyByDate(final long studentId,final String fromTime,final String toTime){
        // A non-null value means an earlier request of this presenter is still pending, so this
        // call is dropped and the view gets no callback for it. Callbacks are posted to the main
        // thread, so when the call is made there, the assignment finishes before any callback can
        // clear the field.
        if(mSubscription==null){
            mSubscription= Observable.create(new Observable.OnSubscribe<PracticeAccuracyEntityList>() {
                @Override
                public void call(Subscriber<? super PracticeAccuracyEntityList> subscriber) {

                    // A DaoException is printed and passed on as onError, which reaches the view
                    // as a hint text built by mIError.
                    try {
                        subscriber.onNext(mTodayOperator.getPracticeAccuracyList(studentId,fromTime,toTime));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PracticeAccuracyEntityList>() {
                // This is left empty because onNext, emitted just before completion in call, has
                // already freed mSubscription.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The flag is freed before the view check, so the request can be retried even
                    // if no view was attached when the error arrived.
                    mSubscription = null;
                    if(getView()!=null){
                        getView().handlePracticeAccuracyError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(PracticeAccuracyEntityList result) {
                    mSubscription = null;
                    if(getView()!=null){
                        getView().handlePracticeAccuracy(result);
                    }
                }
            });
        }
    }

    /**
     * Writes the list through the operator and tells the view nothing. The emitted true only ends
     * the stream, and each callback just frees mSubscription. If another request is pending, this
     * save is skipped, not queued.
     */
    public void savePracticeAccuracyByDate(final long studentId, final List<PracticeAccuracyEntity> list){
        if(mSubscription==null){
            mSubscription= Observable.create(subscriber->{
                mTodayOperator.savePracticeAccuracy(studentId,list);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    mSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    mSubscription = null;
                }

                @Override
                public void onNext(Object result) {
                    mSubscription = null;
                }
            });
        }
    }


    /**
     * Reads the locally stored list. Any error reaches the view as
     * handleCachePracticeAccuracy(null), so the view gets the same callback for a failed read as
     * for a null result, with no error hint.
     */
    public void getCachePracticeAccuracyByDate(final long studentId){
        if(mSubscription==null){
            mSubscription= Observable.create(new Observable.OnSubscribe<PracticeAccuracyEntityList>() {
                @Override
                public void call(Subscriber<? super PracticeAccuracyEntityList> subscriber) {
                    subscriber.onNext(mTodayOperator.getCachePracticeAccuracyList(studentId));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PracticeAccuracyEntityList>() {
                @Override
                public void onCompleted() {
                    mSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    mSubscription = null;
                    if(getView()!=null){
                        getView().handleCachePracticeAccuracy(null);
                    }
                }

                @Override
                public void onNext(PracticeAccuracyEntityList result) {
                    mSubscription = null;
                    if(getView()!=null){
                        getView().handleCachePracticeAccuracy(result);
                    }
                }
            });
        }
    }
    /**
     * Unsubscribing stops main-thread delivery to a view that has gone. Nulling the field lets all
     * three load and save methods run again after the next attach.
     */
    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
