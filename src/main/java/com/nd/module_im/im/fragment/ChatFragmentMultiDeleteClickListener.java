/*
 * Click handler for the delete button shown in multi-check mode. It builds a MaterialDialog whose
 * OK button runs ChatFragmentDeleteConfirmCallback and whose cancel button runs
 * ChatFragmentDeleteCancelCallback. Both callbacks receive this listener and reach the fragment
 * through its fragment field.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Delete button in multi-check mode, guarded by a confirmation dialog.
 */
class ChatFragmentMultiDeleteClickListener implements View.OnClickListener {
   final ChatFragment fragment;

   ChatFragmentMultiDeleteClickListener(ChatFragment fragment) {
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onClick(View view) {
      // With no checked messages or no conversation, no dialog is shown and nothing is deleted.
      if(this.fragment.mChatPresenter.getMultiCheckList() != null && !this.fragment.mChatPresenter.getMultiCheckList().isEmpty() && this.fragment.mChatPresenter.getConversation() != null) {
         (new MaterialDialog.Builder(this.fragment.getActivity())).title(R.string.im_chat_prompt).content(R.string.im_chat_ensure_delete).negativeText(R.string.im_chat_cancel).negativeColorRes(R.color.gray).positiveText(R.string.im_chat_ok).positiveColorRes(R.color.im_chat_light_green).onPositive(new ChatFragmentDeleteConfirmCallback(this)).onNegative(new ChatFragmentDeleteCancelCallback(this)).build().show();
      }

   }
}
