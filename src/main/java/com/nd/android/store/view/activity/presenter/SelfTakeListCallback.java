/*
 * Handles one page of self-take entries: it stops the view's progress, advances the presenter's
 * offset by the page size and appends the items to the view. On failure it stops progress and
 * shows a toast for DaoException only. That toast uses the application context, so it works
 * without an attached view.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.store.view.activity.view.ISelectSelfTakeView;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;

import utils.SocialErrorMsgHelper;

class SelfTakeListCallback implements CommandCallback {
    final SelectSelfTakePresenter presenter;

    SelfTakeListCallback(SelectSelfTakePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Object data) {
        appendList((SelfTakesInfoList) data);
    }

    public void appendList(SelfTakesInfoList list) {
        if (presenter.getView() != null) {
            presenter.getView().stopProgress();
            // A null list or item list leaves the offset unchanged. An empty page adds 0 and still
            // calls onAddListData with the empty list. With no attached view, the offset is not
            // advanced at all.
            if (list != null && list.getItems() != null) {
                presenter.mOffset += list.getItems().size();
                ((ISelectSelfTakeView) presenter.getView()).onAddListData(list.getItems());
            }
        }
    }

    @Override
    public void onFail(Exception ex) {
        if (presenter.getView() != null) {
            presenter.getView().stopProgress();
        }
        if (ex instanceof DaoException) {
            SocialErrorMsgHelper.toastDaoErrorMsg(AppFactory.instance().getApplicationContext(), (DaoException) ex);
        }
    }
}
