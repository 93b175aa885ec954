/*
 * Activity view for picture chats that says whether to show a picture-list button and supplies
 * messages containing pictures.
 */
package com.nd.module_im.viewInterface.chat.picture;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

/**
 * 图片聊天Activity接口
 */
public interface PictureChatView {
    /**
     * 是否需要显示图片列表
     *
     * @return true:显示图片列表,false:不显示图片列表
     */
    boolean isNeedPicListButton();

    List<PictureKeyMessage> getMessagesWithPicture();

}
