/*
 * Declares what a detail screen provides as Observables: student id, type id, time range and
 * paging values. onAppendData returns the function that subscribes to a loaded
 * PerformanceDetailEntityList and hands back its Subscription.
 */
package com.nd.sdp.appraise.performance.detail;

import com.nd.sdp.performance.entity.PerformanceDetailEntityList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public interface DetailView {

    Observable<Long> studentId();

    Observable<String> typeId();

    Observable<String> fromTime();

    Observable<String> toTime();

    Observable<Integer> page();

    Observable<Integer> size();

    Observable<Integer> loadNexPage();

    Func1<Observable<PerformanceDetailEntityList>, Subscription> onAppendData();
}
