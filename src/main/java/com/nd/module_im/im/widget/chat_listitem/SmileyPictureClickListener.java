/*
 * Handles a tap on a picture item. When the smiley mall is enabled and the picture is a smiley
 * that comes from the mall, it opens that smiley's detail page. Every other case goes to the click
 * listener of a ChatItemHolder, which the picture view creates lazily and keeps in
 * extraDownloader.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 图片点击处理监听器
 *
 */
class SmileyPictureClickListener implements Action1 {
    final ChatItemView_Picture picture;
    final PhotoDownloadManager smileyHandler;

    SmileyPictureClickListener(ChatItemView_Picture chatItemView_picture, PhotoDownloadManager photoDownloadManager) {
        picture = chatItemView_picture;
        smileyHandler = photoDownloadManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        handleClick((View) o);
    }

    public void handleClick(View handView) {
        // The holder is built once per picture view on its first tap, from this listener's photo
        // download manager, and reused afterwards.
        if (picture.extraDownloader == null) {
            picture.extraDownloader = new ChatItemHolder(smileyHandler, picture);
        }
        if (MessageUtils.isSmileyPicture(picture.getData()) && IMComConfig.hasSmileyMall()) {
            String smileyCode = picture.getOriPicture().getUrl().replace("smiley://", "");
            // Smileys that are not from the mall fall back to the ordinary picture click.
            if (EmotionManager.getInstance().isEmotionFromMall(smileyCode)) {
                CommonUtils.gotoViewSmileyDetail(picture.getContext(), smileyCode);
            } else {
                picture.extraDownloader.getClickListener().onClick(handView);
            }
        } else {
            picture.extraDownloader.getClickListener().onClick(handView);
        }
    }
}
