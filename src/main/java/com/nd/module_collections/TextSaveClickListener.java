/*
 * On click, builds a fixed TEXT favorite with text, icon, title, source id and three tags, and
 * fires it asynchronously through AppFactory as collection_save_event. It sends the same fields as
 * AddSyncClickListener, but with a different title and the save event instead of
 * collection_add_event_sync_new.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class TextSaveClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Context context;

	TextSaveClickListener(MainActivity activity, Context context){
		this.activity = activity;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View arg0) {

		MapScriptable<String, Object> params = new MapScriptable<>();
		params.put("text", "This is a text");
		params.put("icon", "http://cs.example/v0.1/static/preproduction_content_cscommon/avatar/2107149139/2107149139.jpg?size=80");
		params.put("title", "title2107149139");
		params.put("content_type", "TEXT");
		params.put("source_id", "com.nd.social.im_14243646_1");
		// Tags go as a String array of three entries, not as a list.
		params.put("tags", new String[]{"测试标签1", "测试标签2", "测试标签3"});
		
		AppFactory.instance().triggerEvent(context, "collection_save_event", params);


	}
}
