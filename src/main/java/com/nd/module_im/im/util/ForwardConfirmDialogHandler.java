/*
 * Used as an Action1: given the messages to forward, it builds a confirm dialog on the view's
 * context that names the target and the message count. OK goes to a ForwardContactClickListener,
 * and Preview goes to a ForwardMultiMsgClickListener with the conversation id. Both listeners
 * receive this handler, whose package-private fields carry the chosen target.
 */
package com.nd.module_im.im.util;

import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import rx.functions.Action1;

/**
 * Asks whether to forward the chosen messages to the chosen chat; the messages can be previewed
 * first.
 */
class ForwardConfirmDialogHandler implements Action1<List<ForwardMessage>> {
    final View view;
    final Bundle bundle;
    final EntityGroupType groupType;
    final String conversationId;
    final String title;
    final String summary;

    ForwardConfirmDialogHandler(View view, Bundle bundle, EntityGroupType groupType, String conversationId,
                                String title, String summary) {
        this.view = view;
        this.bundle = bundle;
        this.groupType = groupType;
        this.conversationId = conversationId;
        this.title = title;
        this.summary = summary;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<ForwardMessage> messages) {
        // A null or empty summary falls back to the title. The string takes the target first and
        // the message count second.
        String target = summary == null || summary.isEmpty() ? title : summary;
        // The view must still be attached to a context that can show a dialog when the messages
        // arrive.
        new MaterialDialog.Builder(view.getContext())
                .title(R.string.im_chat_prompt)
                .content(view.getContext().getString(R.string.im_chat_forward_to, target, messages.size()))
                .positiveText(R.string.im_chat_ok)
                .neutralText(R.string.im_chat_preview)
                .negativeText(R.string.im_chat_cancel)
                .onPositive(new ForwardContactClickListener(this))
                .onNeutral(new ForwardMultiMsgClickListener(this, conversationId))
                .show();
    }
}
