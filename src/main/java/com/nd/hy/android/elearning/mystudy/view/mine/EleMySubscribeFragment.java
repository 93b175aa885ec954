/*
 * Subscription tab built on the same paged list base but without server data: requestData pushes a
 * single null list to the base request subscriber, getBaseTabAdapter supplies no adapter, and row
 * taps do nothing. The collection API client is created after base setup, but no method here calls
 * it.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import android.os.Bundle;

import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.view.base.BaseTabRecycleFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class EleMySubscribeFragment extends BaseTabRecycleFragment<String> {

    CollectClientApi api;

    public EleMySubscribeFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        super.afterCreate(savedInstanceState);
        api = new EleMyStudyServiceManager().mCollectClientApi();
    }

    @Override
    public void bindDefer() {

    }

    @Override
    public void requestData() {


        Observable.create(new Observable.OnSubscribe<List<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<String>> subscriber) {

                // One null list is delivered synchronously on the calling thread, with no
                // onCompleted call.
                subscriber.onNext(null);
            }
        }).subscribe(getRequestSubscriber());

    }

    @Override
    public BaseTabAdapter<String> getBaseTabAdapter() {

        return null;
    }

    @Override
    public void onTabListItemClick(int position) {

    }
}
