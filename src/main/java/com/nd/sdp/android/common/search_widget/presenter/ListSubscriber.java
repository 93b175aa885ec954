/*
 * Subscriber that feeds a list of history items into the owning presenter's view. Each emitted
 * list is shown; completion and failure both hide the results, and a failure is also logged.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class ListSubscriber extends Subscriber {

    final DefaultFragmentPresenter presenter;

    ListSubscriber(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // Completion follows the onNext calls, so results shown by handleResults are hidden again
        // once the stream completes.
        presenter.view.hideResults();
    }

    @Override
    public void onError(Throwable e) {
        Log.w("DefaultFragmentPresente", "load data failed.", e);
        presenter.view.hideResults();
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast, so the upstream must emit List<HistoryItem>.
        handleResults((List<HistoryItem>) o);
    }

    public void handleResults(List<HistoryItem> results) {
        presenter.view.showResults(results);
    }
}
