/*
 * Sets up the shared list screen for available certificates. It supplies the available-list
 * layout, header and empty strings, the intermediary for available rows, and a presenter created
 * with 0 as its second argument. It also wires tv_show_history so a tap opens the history screen
 * as its own activity.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateFragment;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateIntermediary;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificatePresenter;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class MyCoinCertificateFragment extends BaseCoinCertificateFragment {
    public static MyCoinCertificateFragment newInstance() {
        return (MyCoinCertificateFragment) FragmentBuilder.create(new MyCoinCertificateFragment()).build();
    }

    @Override
    protected void intiView() {
        // super must run first: it binds the shared views, adapter and refresh listeners that the
        // base class reads later.
        super.intiView();
        // tv_show_history is looked up in this fragment's own layout, so ele_coin_fragment_my must
        // contain it or setOnClickListener throws on null.
        TextView tvShowHistory = (TextView) findView(R.id.tv_show_history);
        tvShowHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history screen with no extras; its fragment creates its own presenter
                // and loads its own data.
                Intent intent = new Intent(getContext(), HistoryCoinCertificateActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_fragment_my;
    }

    @Override
    protected int getHeaderCenterText() {
        return R.string.ele_coin_my_coin_certificate;
    }

    @Override
    protected int getEmptyText() {
        return R.string.ele_coin_my_coin_certificate_empty;
    }

    @Override
    protected BaseCoinCertificateIntermediary getCoinCertificateIntermediary() {
        return new MyCoinCertificateIntermediary();
    }

    @Override
    protected void initPresent() {
        // As with the history fragment, the presenter reaches this fragment only through
        // setPresenter; the second argument is the only difference.
        new BaseCoinCertificatePresenter(this, 0);
    }
}
