/*
 * On click, fetches favorites through FetchTimelinePhotosOnSubscribe on a new thread and hands the
 * result to TimelinePhotosSubscriber on the main thread for logging. Both helpers receive this
 * listener, and the fetch reads its context field.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class RunTimelineFetchListener implements View.OnClickListener {
    private final MainActivity activity;
    /**
     * Package-visible because FetchTimelinePhotosOnSubscribe reads it when firing the synchronous
     * event.
     */
    final Context context;

    RunTimelineFetchListener(MainActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // 将获取时间线相片的操作，放到异步线程操作
        Observable
                .create(new FetchTimelinePhotosOnSubscribe(this))
                .subscribeOn(Schedulers.newThread())                // 制定上游在子线程发射数据
                .observeOn(AndroidSchedulers.mainThread())          // 制定下游在UI线程接收数据
                .subscribe(new TimelinePhotosSubscriber(this));
    }


}
