/*
 * Keeps the chat list in step with audio playback. Each callback from the audio play helper
 * redraws every row through the fragment's adapter, so any audio item view can show whether it is
 * playing.
 */
package com.nd.module_im.im.fragment;

import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentAudioPlayCallback implements AudioPlayHelper.PlayCallback {
   final ChatFragment fragment;

   ChatFragmentAudioPlayCallback(ChatFragment fragment) {
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Each playback state change redraws the whole list so item playing states update.
    */
   public void onStartPlay() {
      this.fragment.mAdapter.notifyDataSetChanged();
   }

   public void onStopPlay() {
      this.fragment.mAdapter.notifyDataSetChanged();
   }

   public void onCompletePlay() {
      this.fragment.mAdapter.notifyDataSetChanged();
   }
}
