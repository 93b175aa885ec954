/*
 * Rx error callback for an AudioPresenter disk-file lookup. It keeps the presenter it was built
 * with, but when called it only prints the throwable's stack trace.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Error handler for the disk-file lookup; it only prints the stack trace and leaves the view as it
 * is.
 */
class AudioPresenterDiskFileErrorAction implements Action1<Throwable>
{
    /**
     * Set at construction and never read by call.
     */
    final AudioPresenter presenter;

    AudioPresenterDiskFileErrorAction(AudioPresenter presenter)
    {
        this.presenter = presenter;
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public void call(Throwable throwable)
    {
        throwable.printStackTrace();
    }
}
