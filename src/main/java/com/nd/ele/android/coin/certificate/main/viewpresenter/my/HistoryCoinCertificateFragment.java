/*
 * Sets up the shared coin-certificate list screen for history entries. It picks the history
 * layout, header and empty-state strings and the intermediary that draws history rows. It creates
 * the shared presenter with 1 as its second argument, where the available list passes 0; the base
 * fragment does the rest.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateFragment;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateIntermediary;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificatePresenter;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 历史代金券
 */
public class HistoryCoinCertificateFragment extends BaseCoinCertificateFragment {
    public static HistoryCoinCertificateFragment newInstance() {
        // The cast requires build() to hand back a HistoryCoinCertificateFragment, such as the
        // instance given to create.
        return (HistoryCoinCertificateFragment) FragmentBuilder.create(new HistoryCoinCertificateFragment()).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_fragment_history;
    }

    @Override
    protected int getHeaderCenterText() {
        return R.string.ele_coin_history_confirm_content;
    }

    @Override
    protected int getEmptyText() {
        return R.string.ele_coin_history_coin_certificate_empty;
    }

    @Override
    protected BaseCoinCertificateIntermediary getCoinCertificateIntermediary() {
        return new HistoryCoinCertificateIntermediary();
    }

    @Override
    protected void initPresent() {
        // The presenter is not kept here; the base fragment gets it only through setPresenter,
        // which must happen before afterCreate calls start().
        new BaseCoinCertificatePresenter(this, 1);
    }
}
