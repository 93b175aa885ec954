/*
 * Fetches a page of the user's exam enrollments from the enroll client API for the given query
 * parameter. The page is passed through unchanged and nothing is cached; no schedulers are set, so
 * the caller chooses the threads.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserEnroll;
import com.nd.hy.android.elearning.mystudy.module.UserEnrollQueryParam;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;

import rx.Observable;
import rx.functions.Action1;

/**
 * 考试计划
 */
public class PagerResultUserEnrollStore extends BaseMyStudyStore {

    public static PagerResultUserEnrollStore get() {
        return new PagerResultUserEnrollStore();
    }

    public Observable<PagerResultUserEnroll> getUserEnrollList(UserEnrollQueryParam userEnrollQueryParam) {

        return getEnrollClientApi().getUserEnrollList(userEnrollQueryParam).doOnNext(new Action1<PagerResultUserEnroll>() {
            @Override
            public void call(PagerResultUserEnroll pagerResultUserEnroll) {
            }
        });
    }

}
