/*
 * Handles a tap on an audio chat item by toggling playback through the fragment's shared
 * multi-audio player helper. It reads the helper's current item before stopping anything, so it
 * can tell a repeat tap from a tap on a new item.
 */
package com.nd.module_im.im.fragment;

import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.module_im.common.helper.AudioPlayItem;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentAudioClickListener implements ChatItemView_Audio.AudioClickListener {
   final ChatFragment fragment;

   ChatFragmentAudioClickListener(ChatFragment fragment) {
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Tapping the item that is already playing only stops it; tapping another stops current
    * playback and then plays the new item.
    */
   public void onAudioClick(AudioPlayItem item) {
      // Compared before stopPlaying so the decision reflects what was playing at the moment of the
      // tap.
      boolean needPlay = !item.equals(this.fragment.mMultiAudioPlayerHelper.getCurrentItem());
      AudioPlayHelper.stopPlaying();
      if(needPlay) {
         this.fragment.mMultiAudioPlayerHelper.play(this.fragment.getActivity(), item);
      }

   }
}
