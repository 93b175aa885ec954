/*
 * Strategy for choosing the preview source built for a message.
 */
package com.nd.module_im.notification;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface PreviewFactory {
    ConversationPreviewSource createPreview(ISDPMessage message);
}
