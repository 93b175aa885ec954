/*
 * Adapts the picture key table's filter interface to the chat fragment. The table operator calls
 * isValid with a picture key message, and the answer depends only on that message's URL as judged
 * by the fragment.
 */
package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;

/**
 * Filter that keeps a picture key only when the fragment judges its URL valid.
 */
class ChatFragmentPictureKeyFilter implements PictureKeyTableOperator.PictureKeyFilter {
   final ChatFragment fragment;

   ChatFragmentPictureKeyFilter(ChatFragment fragment) {
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public boolean isValid(PictureKeyMessage pictureKeyMessage) {
      String url = pictureKeyMessage.getUrl();
      return this.fragment.isPictureMessageValid(url);
   }
}
