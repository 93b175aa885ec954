/*
 * Reacts to the result of a click on the Message share entry. On success it first writes the
 * returned url into the share object through ShareManager.applyTargetUrl. Both outcomes then show
 * the share_message_hint toast, send a statistics message built from the share object, log a
 * social_share_menu_itemClick event labelled Message and post the exit event through ShareManager.
 * The failure path differs only in skipping the url step, so the object keeps its previous target
 * url.
 */
package com.nd.android.socialshare;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.socialshare.platform.ShareClickListener;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.util.ShareStatistics;
import com.nd.sdp.imapp.fix.Hack;

class MessageShareListener implements ShareClickListener.ClickCallback {

    final ShareObject shareObject;
    final ShareManager shareManager;

    MessageShareListener(ShareManager shareManager, ShareObject shareObject) {
        this.shareManager = shareManager;
        this.shareObject = shareObject;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Context context, String url, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        // Runs before the statistics message is built from the same share object, so any url
        // change it makes is seen there.
        ShareManager.applyTargetUrl(shareManager, shareObject, url);
        String shareMessage = context.getString(R.string.share_message_hint);
        Toast.makeText(context, shareMessage, Toast.LENGTH_LONG).show();
        ShareStatistics.sendMessage(context, "", ShareStatistics.buildMessageContent(shareObject));
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "Message");
        shareManager.postExitEvent();
    }

    @Override
    public void onFail(Context context, Exception e, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        String shareMessage = context.getString(R.string.share_message_hint);
        Toast.makeText(context, shareMessage, Toast.LENGTH_LONG).show();
        ShareStatistics.sendMessage(context, "", ShareStatistics.buildMessageContent(shareObject));
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "Message");
        shareManager.postExitEvent();
    }
}
