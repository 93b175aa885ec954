/*
 * On click, builds a fixed LINK favorite (title, text, source id, link, image url, and zero image
 * size and dimensions) and fires it asynchronously through AppFactory as collection_save_event.
 * TextSaveClickListener uses the same event for TEXT content; content_type tells the two apart.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class SaveLinkClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Context context;

	SaveLinkClickListener(MainActivity activity, Context context){
		this.activity = activity;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public void onClick(View view) {

		MapScriptable<String, Object> params = new MapScriptable<>();
		// Image size, height and width are sent as strings, not numbers.
		params.put("img_size", "0");
		params.put("title", "粉丝134267");
		params.put("text", "自动化测试专用图文素材");
		params.put("source_id", "com.nd.social.im_3317941_137");
		params.put("link", "http://shorturl.example/yeeame");
		params.put("img_height", "0");
		params.put("img_width", "0");
		params.put("content_type", "LINK");
		params.put("url", "http://cs.example/v0.1/realUrl?dentryId=e206d268" +
				"-dba1-4048-bad7-eaf05fec4668&size=120");
		

		AppFactory.instance().triggerEvent(context, "collection_save_event", params);

	}
}
