package com.nd.sdp.android.common.search_widget.presenter;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.SearchSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the page shown before a keyword is typed: it shows the portal (recommended
 * keywords) and the user's search history of the portal, and clears the history on request.
 */
public class DefaultFragmentPresenter implements SearchPresenter {

    /**
     * What the page shows of the portal; type 1 means the portal keeps a search history.
     */
    static class State {
        private final SearchPortal portal;

        State(SearchPortal portal) {
            this.portal = portal;
        }

        /**
         * A missing portal counts as type 0.
         */
        int getType() {
            return portal == null ? 0 : portal.getHistoryStatus();
        }
    }

    final SearchPortal portal;
    final State state;
    SearchView2 view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public DefaultFragmentPresenter(SearchPortal portal) {
        this.portal = portal;
        this.state = new State(portal);
    }

    @Override
    public void attachView(BaseView2 view) {
        // Only a SearchView2 is accepted; any other view fails here instead of at its first use.
        if (!(view instanceof SearchView2)) {
            throw new IllegalArgumentException("view type error.");
        }
        this.view = (SearchView2) view;
    }

    @Override
    public void detachView() {
        // clear() unsubscribes pending loads and deletes, so their callbacks never reach a
        // detached view, and the composite stays usable for the next attach.
        subscriptions.clear();
        view = null;
    }

    /**
     * Shows the portal, then loads and shows the history.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void reset() {
        // With no attached view there is nothing to show to, so nothing is loaded.
        if (view == null) {
            return;
        }
        // The doOnNext comes before the first observeOn, so the portal is shown on the thread that
        // calls reset. The history query runs on io, and its results come back on the main thread.
        subscriptions.add(Observable.just(portal)
                .filter(new PortalNonNullFilter(this))
                .doOnNext(new PortalAction(this))
                .observeOn(Schedulers.io())
                .flatMap(new PortalQueryFunc(this))
                .filter(new NonNullModelFilter(this))
                .filter(new ModeMatchFilter(this))
                .map(new ResultExtractor(this))
                .filter(new NonEmptyFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListSubscriber(this)));
    }

    /**
     * Clears the history of the portal; the history section goes away once it is done.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void init(Context context) {
        // A portal, a context and an attached view are all needed; without any one of them nothing
        // is deleted.
        if (portal == null || context == null || view == null) {
            return;
        }
        // The delete runs on io, and its result or error is handled on the main thread.
        subscriptions.add(portal.deleteHistory(context, SearchSchedulers.getHistoryKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultFlagAction(this), new DeleteErrorAction(this)));
    }
}
