/*
 * Forwards taps on a picture item's failed icon to the item's file manager, which handles the
 * failed state.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片失败点击处理监听器
 *
 */
class PictureFailedClickListener implements View.OnClickListener {
    final ChatItemView_Picture picture;

    PictureFailedClickListener(ChatItemView_Picture chatItemView_picture) {
        picture = chatItemView_picture;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        picture.fileManager.doOnFailedIconClicked();
    }
}
