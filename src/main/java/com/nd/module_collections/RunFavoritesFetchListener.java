/*
 * On click, runs a SaveToCollectionOnSubscribe on a new background thread and delivers its
 * emissions to a SaveToCollectionSubscriber on the Android main thread. Both receive this
 * listener, whose context field is left package-visible.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class RunFavoritesFetchListener implements View.OnClickListener {
    private final MainActivity activity;
    final Context context;

    RunFavoritesFetchListener(MainActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click builds a fresh observable and subscriber and starts another thread. The
        // Subscription returned by subscribe is not kept, so nothing here cancels an earlier run.
        Observable
                .create(new SaveToCollectionOnSubscribe(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveToCollectionSubscriber(this));
    }
}
