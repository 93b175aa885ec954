/*
 * Contract between the available-certificate view and its presenter. The view exposes loading,
 * empty, error and list states for the presenter to drive, while Presenter adds nothing beyond
 * BasePresenter.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenter;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseView;

import java.util.List;

/**
 * 可用小红卡
 */
public interface AvailableCoinCertificateContract {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showEmptyIndicator();

        void showErrorIndicator(String msg);

        void showCoinCertificate(List<UserCoinCertificate> coinCertificateList);
    }

    interface Presenter extends BasePresenter {

    }
}
