/*
 * Loads a student's subject list through ITodayOperator on the RxJava io scheduler and passes it,
 * or an error hint from IError, to the attached view on the Android main thread. mSubscription
 * acts as a busy flag: a call made while a request is pending is ignored, and the result or error
 * callback clears the flag. onViewDetach unsubscribes and clears it, so a detached view receives
 * nothing.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.parentreport.today.ITodayOperator;
import com.nd.sdp.parentreport.today.entity.StudentSubjectEntityList;
import com.nd.sdp.parentreport.today.view.IStudentSubjectView;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentSubjectPresenter extends BasePresenter<IStudentSubjectView>{

    private Subscription mSubscription;
    private final ITodayOperator mTodayOperator;
    private final IError mIError;
    @Inject
    public StudentSubjectPresenter(ITodayOperator operator, IError iError){
        mTodayOperator = operator;
        mIError = iError;
    }

    public void getStudentSubjectData(final long studentId){
        // Repeated calls made before the first result arrives start no second query and get no
        // callback of their own.
        if(mSubscription==null){
            mSubscription= Observable.create(new Observable.OnSubscribe<StudentSubjectEntityList>() {
                @Override
                public void call(Subscriber<? super StudentSubjectEntityList> subscriber) {

                    try {
                        subscriber.onNext(mTodayOperator.getStudentSubjectList(studentId));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StudentSubjectEntityList>() {
                // This is left empty because onNext, emitted just before completion, has already
                // freed mSubscription.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The flag is freed before the view check, so the query can be retried even if
                    // no view was attached when the error arrived.
                    mSubscription = null;
                    if(getView()!=null){
                        getView().handleGetStudentSubjectsError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(StudentSubjectEntityList result) {
                    mSubscription = null;
                    if(getView()!=null){
                        getView().handleGetStudentSubjects(result);
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
