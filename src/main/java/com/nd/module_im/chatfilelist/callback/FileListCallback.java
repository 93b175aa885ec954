/*
 * Contract exposing a name and a refresh trigger to callers.
 */
package com.nd.module_im.chatfilelist.callback;

public interface FileListCallback {
    String getName();

    void refresh();
}
