/*
 * Relays the reader's single-tap-up gesture on the document to the video NotificationService of
 * the same app id, so the video side sees taps made on the document view.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;

public class SingleTapUpPlugin extends ReaderPlugin implements OnGestureListener {

    public SingleTapUpPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        NotificationService.get(getAppId()).onGestureSingleTab(event);
    }
}
