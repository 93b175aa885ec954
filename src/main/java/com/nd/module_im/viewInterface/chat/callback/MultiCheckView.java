package com.nd.module_im.viewInterface.chat.callback;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Row selection contract for multi-select: open the mode, then check or uncheck messages.
 */
public interface MultiCheckView {

    void openMultiCheck();

    void check(ISDPMessage iSdpMessage);

    void unCheck(ISDPMessage iSdpMessage);

}
