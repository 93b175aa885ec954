/*
 * Pairs the list view with its presenter. The presenter drives the loading, empty, error and
 * paging indicators and feeds pages in through showCoinCertificate. setPresenter, start and
 * unSubscribe come from BaseView and BasePresenter.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my.base;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenter;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseView;

public interface BaseCoinCertificateContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void setLoadingMoreIndicator(boolean active);

        void setEmptyIndicator(boolean active);

        void showErrorIndicator(String msg);

        void clearAdapterData();

        void showCoinCertificate(MyCoinCertificate myCoinCertificate);

        boolean isListEmpty();
    }

    interface Presenter extends BasePresenter {
        /**
         * offset is the number of rows already shown; the fragment passes the intermediary's item
         * count, for example 20 once 20 rows are loaded.
         */
        void onLoadingMore(int offset);
    }
}
