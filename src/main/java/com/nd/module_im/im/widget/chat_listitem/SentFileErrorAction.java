/*
 * Small Action1 bound to one file item view. On any error it prints the trace and then calls that
 * view's onDownloadFailed.
 */
package com.nd.module_im.im.widget.chat_listitem;

import rx.functions.Action1;

/**
 * Error handler for the step after a file message was sent: looking up the local copy or saving
 * it into the message failed. The error is logged and the item falls back to the "tap to
 * download" state, since no usable local file is known.
 */
class SentFileErrorAction implements Action1<Throwable> {
    final ChatItemView_File fileView;

    SentFileErrorAction(ChatItemView_File fileView) {
        this.fileView = fileView;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        // Runs after printing, so the stack trace is logged even if the view update throws.
        fileView.onDownloadFailed();
    }
}
