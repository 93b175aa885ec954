/*
 * Compares a status result from FavoriteStatusCall with the favorite it was requested for, and
 * tells the presenter's optional detailCallback what to do. It looks only at the first status in
 * the list: a fav_id that differs from the local favId triggers refreshList, and a matching fav_id
 * that is zero or negative reports the favorite as removed. Errors and completion are ignored.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 *
 * Subscribe for favorite status updates
 */
class FavoriteStatusSubscriber extends Subscriber<Object> {
    final FavoriteListPresenterImpl presenter;
    final Favorite favorite;

    FavoriteStatusSubscriber(FavoriteListPresenterImpl presenter1, Favorite favorite1) {
        super();
        this.presenter = presenter1;
        favorite = favorite1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors are ignored, so a failed status check changes nothing on screen.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object object) {
        ResultPostSources resultPostSources = (ResultPostSources)object;
        // A null result, a null list or an empty list does nothing; otherwise only the first
        // FavoriteStatus is read.
        if (resultPostSources != null && resultPostSources.getList() != null && !resultPostSources.getList().isEmpty()) {
            // favId is a string parsed as a long; a non-numeric id throws NumberFormatException.
            long favId = Long.valueOf(favorite.getFavId());
            long result = ((FavoriteStatus)resultPostSources.getList().get(0)).getFav_id();

            // For example, a local favId of 12 with a server fav_id of 15 calls refreshList and
            // returns without the removal check.
            if (favId != result) {
                if (presenter.detailCallback != null) {
                    presenter.detailCallback.refreshList();
                }

                return;
            }
            // Only reached when the two ids are equal, so result <= 0 also means favId <= 0; in
            // that case the favorite is reported as removed.
            if( result <= 0L) {
                if (presenter.detailCallback != null) {
                    presenter.detailCallback.onFavoriteRemoved(favorite);
                }
            }
        }
    }
}
