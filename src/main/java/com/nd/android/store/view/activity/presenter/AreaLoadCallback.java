/*
 * Receives the district list requested by AreaPresenter.loadAreas and passes it to the presenter's
 * view under the district given at construction. Cached data is added with the last flag false and
 * server data with true. Errors go to the view's failure message. The progress indicator is hidden
 * at most once, either on the first non-empty cache result or in done(), which also clears the
 * presenter's loading flag. The view's handler is supplied as the callback handler.
 */
package com.nd.android.store.view.activity.presenter;

import android.content.Context;
import android.os.Handler;

import com.nd.android.store.communication.callback.CommandErrorListener;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.sdp.imapp.fix.Hack;

class AreaLoadCallback extends CommandErrorListener {
    final AreaPresenter presenter;
    final DistrictInfo info;
    /**
     * Set once the progress indicator has been hidden, so repeated cache deliveries followed by
     * done() call showProgress(false) only once.
     */
    boolean progressHidden = false;

    AreaLoadCallback(AreaPresenter presenter, Context context, DistrictInfo info) {
        super(context);
        this.presenter = presenter;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCacheDataRetrieve(Object data, boolean queryState) {
        addAreasToView((DistrictList) data, queryState);
    }

    @Override
    public void onServerDataRetrieve(Object data) {
        showAreas((DistrictList) data);
    }

    @Override
    public void handleError(Exception ex) {
        presenter.getView().showLoadFailMsg(ex);
    }

    public void addAreasToView(DistrictList list, boolean isOffline) {
        // A null or empty cached list leaves the progress visible, but it is still handed to the
        // view.
        if (list != null && list.getItems() != null && !list.getItems().isEmpty()) {
            hideProgressOnce();
        }
        presenter.getView().addAreas(info, list, false);
    }

    public void showAreas(DistrictList list) {
        presenter.getView().addAreas(info, list, true);
    }

    @Override
    public void done() {
        presenter.mbLoading = false;
        hideProgressOnce();
    }

    @Override
    public Handler getCallBackLooperHandler() {
        return presenter.getView().getHandler();
    }

    private void hideProgressOnce() {
        if (!progressHidden) {
            presenter.getView().showProgress(false);
            progressHidden = true;
        }
    }
}
