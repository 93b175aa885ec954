/*
 * Error callback of the name stream subscribed in ConversationViewHolder.bindName: prints the
 * throwable's stack trace and reports it, wrapped in a WrappedException, through
 * CustomerLogReportUtils; the row's name text is left unchanged.
 */
package com.nd.module_im.im.widget;

import com.nd.module_im.im.exception.WrappedException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.CustomerLogReportUtils;

import rx.functions.Action1;

class NameErrorHandler implements Action1
{
    final ConversationViewHolder holder;

    NameErrorHandler(ConversationViewHolder holder)
    {
        this.holder = holder;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o)
    {
        reportError((Throwable) o);
    }

    public void reportError(Throwable val)
    {
        val.printStackTrace();
        CustomerLogReportUtils.reportException(new WrappedException(val));
    }
}
