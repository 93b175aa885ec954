/*
 * Opens the conference file-list screen for a conversation when an app-factory event asks for it.
 * The event needs an Activity context and the params conversationId and confId. confId is parsed
 * to a long before it is handed to the screen's start method. Any exception inside the try is
 * rethrown as an IllegalArgumentException with the same message.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_CNF;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.utils.StringUtils;

public class ReceiveEvent_SyncMessageShareFile extends ReceiveEvent_Base{
    private static final String HANDLE_SYNC_MESSAGE_SHARE_FILE = "syncMessageGoShareFileHandler";
    private static final String SYNC_MESSAGE_SHARE_FILE = "syncMessageGoShareFile";

	public ReceiveEvent_SyncMessageShareFile() {
		super(HANDLE_SYNC_MESSAGE_SHARE_FILE, SYNC_MESSAGE_SHARE_FILE, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    private MapScriptable syncMessageGoShareFile(Context context,MapScriptable param){
        // The instanceof test alone already rejects a null context. A non-Activity context is
        // refused, presumably so the screen is started from an Activity.
        if(param == null || param.isEmpty() || context == null || !(context instanceof Activity)){
            Logger.w("IMComponent",  SYNC_MESSAGE_SHARE_FILE + " IllegalArgumentException:context=" + context + ",param="+param);
            return null;
        }

        try {
            String conversationId = param.get("conversationId").toString();
            // The conference id arrives under the key confId, not gid.
            String gid = param.get("confId").toString();

            // An empty confId throws here, and the catch below rewraps it, so the caller gets the
            // message "syncMessageGoShareFile empty gid".
            if(TextUtils.isEmpty(gid)) {
                throw new IllegalArgumentException( SYNC_MESSAGE_SHARE_FILE + " empty gid");
            }
            Logger.d("IMComponent", SYNC_MESSAGE_SHARE_FILE + " start activity:conversationId=" + conversationId + ",gid=" + gid);

            // conversationId may be null here. Only the conference id is checked.
            ChatFileListActivity_CNF.start( context, StringUtils.getLong(gid),conversationId);
        } catch (Exception e) {
        if(e==null){
			throw new IllegalArgumentException("");
		}else {
			throw new IllegalArgumentException(e.getMessage());
		}

		}
        return null;
    }
    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return syncMessageGoShareFile(context, param);
    }
}
