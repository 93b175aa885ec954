/*
 * Callback that receives a single string, named uid.
 */
package com.nd.module_im.viewInterface.chat.callback;

public interface TextCallback {
    void onText(String uid);
}
