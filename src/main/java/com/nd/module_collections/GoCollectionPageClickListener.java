/*
 * On click, asks AppFactory to open the collections component's main page from the stored context,
 * passing tag=2 in the page address.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class GoCollectionPageClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Context context;

	GoCollectionPageClickListener(MainActivity activity, Context context){
		this.activity = activity;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View arg0) {

		AppFactory.instance().goPage(context,
				"cmp://com.nd.social.collection/collection_main_page?tag=2");
	}
}
