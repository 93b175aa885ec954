/*
 * Sorts lists of dentries inside an RxJava chain: lift wraps the downstream subscriber in one that
 * sorts each emitted list before passing it on. Sorting copies the input into a new ArrayList and
 * applies CompositeDentryComparator with the default comparator first and the SortType's
 * comparator as tie-breaker, so the upstream list keeps its order. Completion, errors and sorted
 * lists are forwarded only while downstream is still subscribed.
 */
package com.nd.android.sdp.netdisk.ui.sort;

import android.support.annotation.NonNull;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 网盘资源排序操作
 * 作为RXJava的Operator，将上游发出的每个List<NetDiskDentry>排序后再传给下游
 */
public class DentrySortOperator implements Observable.Operator<List<NetDiskDentry>, List<NetDiskDentry>> {

    private final SortType sortType;

    public DentrySortOperator(SortType sortType) {
        this.sortType = sortType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }




    @NonNull
    public static List<NetDiskDentry> sortDentries(List<NetDiskDentry> srcDentries, SortType sortType) {
        // Copying leaves the caller's list unchanged; an empty list yields an empty result, and a
        // null list makes the ArrayList constructor throw.
        List<NetDiskDentry> sortedList = new ArrayList<>(srcDentries);

        final Comparator<NetDiskDentry> sortComparator = sortType.getComparator();

        // Collections.sort is stable, so dentries equal under both comparators keep their source
        // order.
        Collections.sort(sortedList,
                new CompositeDentryComparator(CompositeDentryComparator.defaultComparator, sortComparator));

        return sortedList;
    }


    @Override
    public Subscriber<? super List<NetDiskDentry>> call(final Subscriber<? super List<NetDiskDentry>> downstream) {
        return createSubscriber(downstream);
    }

    public Subscriber<? super List<NetDiskDentry>> createSubscriber(final Subscriber<? super List<NetDiskDentry>> downstream){
        // Passing downstream to the Subscriber constructor shares its subscription list, so
        // unsubscribing downstream also unsubscribes this wrapper.
        return new Subscriber<List<NetDiskDentry>>(downstream) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                if (!downstream.isUnsubscribed()) {
                    downstream.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!downstream.isUnsubscribed()) {
                    downstream.onError(e);
                }
            }

            @Override
            public void onNext(List<NetDiskDentry> dentries) {
                handleDentries(dentries);
            }

            public void handleDentries(List<NetDiskDentry> srcDentries) {
                // Sorting runs on whatever thread emits upstream; in DentryListPresenterImpl that
                // is the io scheduler, before observeOn moves results to the main thread.
                List<NetDiskDentry> sortedList = sortDentries(srcDentries, sortType);

                if (!downstream.isUnsubscribed()) {
                    downstream.onNext(sortedList);
                }

            }
        };
    }




}
