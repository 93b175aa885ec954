/*
 * Dialog button handler that opens the MultiForwardMsgActivity preview with the owner's forward
 * data plus a conversation id of its own.
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.sdp.android.common.res.StyleUtils;

/**
     * Dialog button callback that opens the multi message forward activity.
     */
    class ForwardMultiMsgClickListener implements MaterialDialog.SingleButtonCallback{
        final ForwardConfirmDialogHandler owner;
        /**
         * Passed to startPreview separately from owner.conversationId; both ids are sent.
         */
        final String conversationId;

        ForwardMultiMsgClickListener(ForwardConfirmDialogHandler owner, String mConversationId) {
            this.owner = owner;
            conversationId = mConversationId;

        }

        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // The view's context may be a theme wrapper, so StyleUtils unwraps it to the Activity
            // used to start the preview.
            MultiForwardMsgActivity.startPreview(StyleUtils.contextThemeWrapperToActivity(owner.view.getContext()),
                    owner.bundle, conversationId, owner.groupType, owner.conversationId, owner.title, owner.summary);
        }
    }
