/*
 * Menu event handler for opening a link in a browser: reads the same key_current_url entry as the
 * copy handler, starts an ACTION_VIEW intent for it and returns whether an activity was started.
 */
package com.nd.module_collections.ui.utils.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_collections.ui.utils.WebViewMenuUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 网页菜单“以浏览器打开”：用系统浏览器打开当前网页地址（key_current_url）
 */
public class SecondaryEventHandler extends BaseEventHandler {

    public SecondaryEventHandler() {
        super(WebViewMenuUtils.EVENT_NAME_OPEN_WITH, "dealMenuOpenWith", true);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable scriptable) {
        MapScriptable result = new MapScriptable();
        Object url = scriptable == null ? null : scriptable.get(PrimaryEventHandler.KEY_CURRENT_URL);
        boolean opened = false;
        // A null context or an empty url gives result false without trying to start anything.
        if (context != null && url != null && !TextUtils.isEmpty(url.toString())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
            // NEW_TASK lets a non-activity context start the browser; a missing handler is caught
            // and reported as false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                opened = true;
            } catch (ActivityNotFoundException e) {
                opened = false;
            }
        }
        result.put("result", opened);
        return result;
    }
}
