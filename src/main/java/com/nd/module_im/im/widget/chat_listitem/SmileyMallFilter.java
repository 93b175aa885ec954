/*
 * Filter for picture-key messages that rejects a smiley whose emotion already comes from the
 * smiley mall. A key is rejected only when its url uses the smiley scheme, a mall is configured,
 * and the emotion manager reports the name as a mall emotion.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;

/**
 * 表情商店过滤器，如果已存在于表情商店就过滤
 */
class SmileyMallFilter implements PictureKeyTableOperator.PictureKeyFilter {
    final ChatItemHolder owner;

    SmileyMallFilter(ChatItemHolder owner) {
        this.owner = owner;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid(PictureKeyMessage pictureKeyMessage) {
        String url = pictureKeyMessage.getUrl();
        // Any url that is not a smiley passes, and so does any smiley when no mall is configured.
        if (CommonUtils.isSmileyMessage(url) && IMComConfig.hasSmileyMall()) {
            String name = url.replace("smiley://", "");
            if (EmotionManager.getInstance().isEmotionFromMall(name)) {
                return false;
            }
        }
        return true;
    }
}
