/*
 * Turns an emoticon chosen in the emotion panel into a JSON payload and passes it to the chat
 * bottom view's sendEmotionMessage. The payload carries the smiley id, width, height, size, and a
 * MIME value taken from the decoded picture path's extension. Empty ids are dropped. JSON and IM
 * failures are printed rather than rethrown.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.sdk.exception.IMException;

import org.json.JSONException;
import org.json.JSONObject;

class EmotionSendListener implements IEmotionEventV2 {

    final ChatBottomView chatBottomView;

    EmotionSendListener(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEmotionSend(String smileyId, int width, int height, long size) {
        Logger.d("TEST", smileyId);
        if (!TextUtils.isEmpty(smileyId)) {
            String picPath = EmotionManager.getInstance().decodePic(smileyId);
            String mime = null;
            if (!TextUtils.isEmpty(picPath) && (picPath.startsWith("file://") || picPath.startsWith("assets://"))) {
                mime = IMFileUtils.getExtensionName(picPath);
            }

            if (TextUtils.isEmpty(mime)) {
                mime = "png";
            }

            JSONObject json = new JSONObject();

            try {
                json.put("SMILEY_ID", smileyId);
                json.put("WIDTH", width);
                json.put("HEIGHT", height);
                json.put("SIZE", size);
                json.put("MIME", mime);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The send still runs after a JSONException, carrying whatever fields were put before
            // the failure.
            try {
                this.chatBottomView.sendEmotionMessage(json.toString());
            } catch (IMException e) {
                e.printStackTrace();
            }
        }

    }
}
