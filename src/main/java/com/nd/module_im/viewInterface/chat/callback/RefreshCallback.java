/*
 * Callback asking the implementer to reload its messages.
 */
package com.nd.module_im.viewInterface.chat.callback;

public interface RefreshCallback {
    /**
     * 刷新消息
     */
    void refresh();
}
