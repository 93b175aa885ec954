/*
 * Closes the video preview fragment held by PhotoViewExternal when playback completes; it is
 * registered in subscribeRecall.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import com.nd.android.sdp.common.photoviewpager.callback.OnCompleteCallback;

class VideoCompleteListener implements OnCompleteCallback {
    final ChatItemViewBurn_Video.PhotoViewExternal holder;

    VideoCompleteListener(ChatItemViewBurn_Video.PhotoViewExternal holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        holder.fragment.exit();
    }
}
