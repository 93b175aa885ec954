/*
 * Rx action that receives a boolean flag. True switches the view to its no-result state and hides
 * any results; false leaves the view unchanged.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ResultFlagAction implements Action1 {

    final DefaultFragmentPresenter presenter;

    ResultFlagAction(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        onResultFlag((Boolean) o);
    }

    public void onResultFlag(Boolean flag) {
        // Auto-unboxing, so a null flag would throw NullPointerException.
        if (flag) {
            presenter.view.showNoResult();
            presenter.view.hideResults();
        }
    }
}
