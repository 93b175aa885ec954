/*
 * Subcomponent contract for injecting a FileListContent view; inject forwards to injectContent and
 * returns the same view.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.view.FileListContent;

import dagger.Subcomponent;

@Subcomponent(modules = {FileListContentModule.class})
public interface FileListContentSubcomponent {
    FileListContent injectContent(FileListContent content);

    // The content view calls inject(this).
    default FileListContent inject(FileListContent content) {
        return injectContent(content);
    }
}
