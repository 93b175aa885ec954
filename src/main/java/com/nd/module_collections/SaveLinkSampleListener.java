/*
 * Saves one fixed sample link favorite when the attached view is clicked. It fills a MapScriptable
 * with content fields and fires collection_save_event through AppFactory for the stored context.
 * Unlike the add-dictionary sample, the trigger call here is not wrapped in a try block.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 简单的发送收藏功能测试
 */
class SaveLinkSampleListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Context context;

    SaveLinkSampleListener(MainActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        MapScriptable socialContent = new MapScriptable();
        socialContent.put("title", "粉丝11111");
        socialContent.put("content_type", "LINK");
        socialContent.put("text", "自动化测试专用图文素材222222222");
        socialContent.put("source_id", "com.nd.social.im_3317941_137");
        socialContent.put("link", "http://shorturl.example/yeeame");
        // The image width, height and size are passed as strings rather than numbers, all set to
        // "0".
        socialContent.put("img_width", "0");
        socialContent.put("img_height", "0");
        socialContent.put("img_size", "0");
        // A fixed external-storage file path is sent as is; nothing in this listener creates or
        // checks that file.
        socialContent.put("local_path", "/storage/emulated/0/Collections/collections_url_image_temp.jpg");

        AppFactory.instance().triggerEvent(this.context,
                "collection_save_event", socialContent);
    }
}
