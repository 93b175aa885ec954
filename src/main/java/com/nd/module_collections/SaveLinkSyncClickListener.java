/*
 * On click, runs SaveLinkSyncOnSubscribe off the main thread, since it blocks on a synchronous
 * event call, and hands the result to SaveLinkSyncSubscriber on the main thread. It uses the
 * newThread scheduler rather than io, so each click gets a fresh thread.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SaveLinkSyncClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Context context;

	SaveLinkSyncClickListener(MainActivity activity, Context context){
		this.activity = activity;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public void onClick(View arg0) {

		Observable
				.create(new SaveLinkSyncOnSubscribe(this))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SaveLinkSyncSubscriber(this));


	}
}
