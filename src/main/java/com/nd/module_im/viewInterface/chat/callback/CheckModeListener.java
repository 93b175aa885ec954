/*
 * Callback told when message multi-select mode turns on or off.
 */
package com.nd.module_im.viewInterface.chat.callback;

public interface CheckModeListener {
    void setMultiCheckMode(boolean multiCheckMode, MultiCheckView multiCheckView);
}
