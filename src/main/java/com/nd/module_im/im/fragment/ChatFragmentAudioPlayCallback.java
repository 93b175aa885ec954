package com.nd.module_im.im.fragment;

import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentAudioPlayCallback implements AudioPlayHelper.PlayCallback {
   final ChatFragment this$0;

   ChatFragmentAudioPlayCallback(ChatFragment fragment) {
      this.this$0 = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Each playback state change redraws the whole list so item playing states update.
    */
   public void onStartPlay() {
      this.this$0.mAdapter.notifyDataSetChanged();
   }

   public void onStopPlay() {
      this.this$0.mAdapter.notifyDataSetChanged();
   }

   public void onCompletePlay() {
      this.this$0.mAdapter.notifyDataSetChanged();
   }
}
