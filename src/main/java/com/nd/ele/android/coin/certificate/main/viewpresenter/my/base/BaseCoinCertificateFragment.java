/*
 * Shared screen for both coin-certificate lists. afterCreate binds the views, lets the subclass
 * create the presenter, then starts the first load. The subclass supplies the layout, header and
 * empty strings, and the intermediary that owns the rows behind a header/footer RecyclerView
 * adapter. Pull-to-refresh calls start() again, and load-more asks for rows after those already
 * held. The presenter reports back through the View methods, which append pages, clear data and
 * toggle the loading, empty and error tips; it is unsubscribed whenever the fragment stops.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseFragment;
import com.nd.ele.android.coin.certificate.main.viewpresenter.widget.EleCoinSimpleHeader;
import com.nd.ele.android.coin.certificate.main.viewpresenter.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.coin.certificate.main.viewpresenter.widget.SwipeRefreshLayoutPlus;

public abstract class BaseCoinCertificateFragment extends BaseFragment implements BaseCoinCertificateContract.View {
    private RelativeLayout mRlTip;
    private EleCoinSimpleHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mViewLoadingMore;
    /**
     * Set only through setPresenter; every other method assumes initPresent led to that call.
     */
    private BaseCoinCertificateContract.Presenter mPresenter;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private BaseCoinCertificateIntermediary mIntermediary;

    @StringRes
    protected abstract int getHeaderCenterText();

    protected abstract int getEmptyText();

    protected abstract BaseCoinCertificateIntermediary getCoinCertificateIntermediary();

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: views and the intermediary must exist before the presenter reports to
        // them. mPresenter stays null until initPresent leads to setPresenter, so start() would
        // throw if these calls were swapped.
        intiView();
        initPresent();
        mPresenter.start();
    }

    protected abstract void initPresent();

    /**
     * Subclasses extend this hook and must call super first, since every field set here is read
     * later.
     */
    protected void intiView() {
        mRlTip = (RelativeLayout) findView(R.id.rl_tip);
        mSimpleHeader = (EleCoinSimpleHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_coin_certificate);
        mRecyclerView = (RecyclerView) findView(R.id.rv_coin_certificate);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(getHeaderCenterText());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Kept in a field because load-more, clearing and isListEmpty work on its data rather than
        // on the adapter.
        mIntermediary = getCoinCertificateIntermediary();
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // Inflated with a null parent and added as the adapter's footer. INVISIBLE rather than
        // GONE keeps its space, so toggling it does not change the list's layout size.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_coin_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_coin_pull_refresh_color_1,
                R.color.ele_coin_pull_refresh_color_2);

        ///设置上下拉监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is cleared here; the existing rows stay until clearAdapterData is
                // called.
                mPresenter.start();
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The offset is the number of data rows already held, so with 20 rows the next
                // request starts at 20. Header and footer views are not counted, because the
                // intermediary counts only its own data.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    @Override
    public void onStop() {
        // The presenter is told to unsubscribe on every stop. In this class only afterCreate and a
        // refresh gesture call start() again.
        super.onStop();
        mPresenter.unSubscribe();
    }

    @Override
    public void setPresenter(BaseCoinCertificateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // post queues the change on the view's message queue, so it runs on the UI thread after
        // pending layout, even when called from another thread or before the first layout.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(active);
            }
        });
    }

    @Override
    public void setLoadingMoreIndicator(final boolean active) {
        // Pull-to-refresh is turned off while more rows load, so a refresh cannot start during a
        // page append, and is turned back on when active is false. Unlike setLoadingIndicator,
        // this runs directly and must be called on the UI thread.
        mSwipeRefreshLayout.setLoadingMore(active);
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setEmptyIndicator(boolean active) {
        // The empty tip always resets the top drawable and the text, overwriting whatever an
        // earlier error put in tv_tip.
        if (active) {
            mRlTip.setVisibility(View.VISIBLE);
            TextView tvTip = (TextView) findView(R.id.tv_tip);
            tvTip.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ele_coin_empty, 0, 0);
            tvTip.setText(getEmptyText());
        } else {
            mRlTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        // With no rows, the error takes the tip area in place of the list. With rows already
        // shown, they stay visible and the message goes through showMessage instead.
        if (isListEmpty()) {
            mRlTip.setVisibility(View.VISIBLE);
            TextView tvTip = (TextView) findView(R.id.tv_tip);
            tvTip.setText(msg);
        } else {
            showMessage(msg);
        }
    }

    @Override
    public void clearAdapterData() {
        // Clears the intermediary's list in place, then redraws the adapter.
        mIntermediary.clearData();
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCoinCertificate(MyCoinCertificate myCoinCertificate) {
        // A null result is ignored. Otherwise the page's items are added after the existing rows,
        // so a refresh needs clearAdapterData first to avoid duplicates.
        if (myCoinCertificate != null) {
            mIntermediary.addData(myCoinCertificate.getItems());
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isListEmpty() {
        // Counts as empty before intiView creates the intermediary, as well as when it holds zero
        // rows.
        return !(mIntermediary != null && mIntermediary.getItemCount() > 0);
    }
}
