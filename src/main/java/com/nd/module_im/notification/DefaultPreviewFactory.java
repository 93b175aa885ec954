/*
 * Default factory choosing how a message's notification preview is built: burn-after-reading group
 * conversations get the burn-group preview, and every other message gets the system preview.
 */
package com.nd.module_im.notification;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.preview.impl.BurnGroupPreview;
import com.nd.module_im.preview.impl.SystemPreview;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class DefaultPreviewFactory implements PreviewFactory {
    @Override
    public ConversationPreviewSource createPreview(ISDPMessage message) {
        return GroupUtils.isBurnConversation(message)
                ? new BurnGroupPreview(message)
                : new SystemPreview(message);
    }
}
