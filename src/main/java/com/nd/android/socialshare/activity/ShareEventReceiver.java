/*
 * Turns bus events into activity actions. EVENTBUS_EXIST finishes ShareActivity, and
 * EVENTBUS_DISMISS_PANEL calls onPrepared on its PanelCallback to hide the panel. Any other type
 * is ignored.
 */
package com.nd.android.socialshare.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class ShareEventReceiver implements EventReceiver {
    final ShareActivity activity;

    ShareEventReceiver(ShareActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String type, Object data) {
        // The cast is unchecked, so any payload type passes here; dispatchEvent never reads data.
        dispatchEvent(type, (MapScriptable<String, Object>) data);
    }

    public void dispatchEvent(String type, MapScriptable<String, Object> data) {
        if (type.equals("EVENTBUS_EXIST")) {
            activity.finish();
        } else if (type.equals("EVENTBUS_DISMISS_PANEL")) {
            activity.myShareListener.onPrepared();
        }
    }
}
