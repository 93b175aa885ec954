/*
 * On click, fires collection_delete_event_sync_new through AppFactory with the activity's favId as
 * fav_id, so the favorite targeted is whatever MainActivity holds at that moment.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class DeleteFavoriteClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Context context;

	DeleteFavoriteClickListener(MainActivity activity, Context context){
		this.activity = activity;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View arg0) {

		MapScriptable<String, Object> params = new MapScriptable<>();

		// favId is read at click time and may be null if nothing has set it yet.
		params.put("fav_id", activity.favId);

		AppFactory.instance().triggerEvent(context, "collection_delete_event_sync_new", params);

	}
}
