/*
 * Reports whether burn-after-reading is on and supplies an action that flips it.
 */
package com.nd.module_im.viewInterface.chatbottom;

import rx.functions.Action0;

/**
 * 阅后即焚
 * 
 *
 */

public interface BurnOption {
    boolean isBurnEnabled();

    Action0 createToggleAction();
}
