/*
 * Error callback for the debounced query stream that prints the stack trace and posts the
 * exception to the crash reporter; nothing reaches the view.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.common.utils.CrashReportManager;

import rx.functions.Action1;

class ErrorLogAction implements Action1<Throwable> {
    final SearchPresenterImpl presenter;

    ErrorLogAction(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        logError(throwable);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
        CrashReportManager.postException(throwable);
    }
}
