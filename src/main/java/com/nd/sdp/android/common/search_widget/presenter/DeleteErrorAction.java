/*
 * Rx error callback that logs a failed history-item deletion at warning level, with the throwable
 * attached.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DeleteErrorAction implements Action1 {

    final DefaultFragmentPresenter presenter;

    DeleteErrorAction(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The cast assumes Rx passes a Throwable here, as it does for error actions; any other
        // type would throw ClassCastException.
        logDeleteError((Throwable) o);
    }

    public void logDeleteError(Throwable e) {
        Log.w("DefaultFragmentPresente", "delete history item failed.", e);
    }
}
