/*
 * On click, removes a fixed tag from a fixed favorite id. RemoveTagOnSubscribe runs the
 * synchronous remove_favorite_tag_event on an io thread, and RemoveTagSubscriber receives the
 * result array on the main thread. This listener is handed to both so they can reach its context.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class RemoveTagClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Context context;

	RemoveTagClickListener(MainActivity activity, Context context){
		this.activity = activity;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View arg0) {

		MapScriptable<String, Object> params = new MapScriptable<>();


		params.put("fav_id", "19085");
		params.put("tag", "测试标签1");
		Observable.create(new RemoveTagOnSubscribe(this, params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RemoveTagSubscriber(this));

	}

}
