/*
 * Used with onErrorResumeNext on each row stream in ConversationViewHolder. It prints the error
 * and reports it through CustomerLogReportUtils, then returns Observable.just(null), which emits
 * one null action and completes. The merged stream therefore keeps running with the other sources.
 */
package com.nd.module_im.im.widget;

import com.nd.module_im.im.exception.WrappedException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.CustomerLogReportUtils;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

class ReportingErrorFallback implements Func1
{
    final ConversationViewHolder holder;

    ReportingErrorFallback(ConversationViewHolder holder)
    {
        this.holder = holder;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o)
    {
        return buildFallback((Throwable) o);
    }

    public Observable<? extends Action0> buildFallback(Throwable err)
    {
        err.printStackTrace();
        CustomerLogReportUtils.reportException(new WrappedException(err));
        return Observable.just(null);
    }
}
