/*
 * Callback that BurnToggleAction invokes with the newly chosen burn-after-reading state.
 */
package com.nd.module_im.viewInterface.chatbottom;

public interface ActivityResetListener {
    void resetActivity(boolean requireEnabled);
}
