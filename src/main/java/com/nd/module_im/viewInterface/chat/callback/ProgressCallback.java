/*
 * Progress reporting as total and finished counts, plus text messages and completion.
 */
package com.nd.module_im.viewInterface.chat.callback;

public interface ProgressCallback {

    void onProgress(long total, long finished);

    void onMessage(String message);

    void onComplete();

}
