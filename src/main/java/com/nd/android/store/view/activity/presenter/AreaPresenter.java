/*
 * Presenter that starts loading the areas under one district for a SelectedAddressView. It shows
 * progress and marks itself busy until AreaLoadCallback.done() clears the flag.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.store.view.activity.view.SelectedAddressView;
import com.nd.android.store.view.base.presenter.BasePresenter;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandHandler;

public class AreaPresenter extends BasePresenter<SelectedAddressView> {

    boolean mbLoading; // 地址正在加载中

    public AreaPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call posts a new command and callback pair without cancelling an earlier one, so
     * isLoading() is the only guard against overlapping loads.
     */
    public void loadAreas(DistrictInfo info) {
        mbLoading = true;
        getView().showProgress(true);
        AreaLoadCallback callback = new AreaLoadCallback(this, getView().getActivity(), info);
        AreaRetrieveCommand command = new AreaRetrieveCommand(this, info);
        CommandHandler.postCommand(command, callback, null, true);
    }

    public boolean isLoading() {
        return mbLoading;
    }
}
