/*
 * Shows the chapter list inside the catalogue dialog and is the view side of the contract for
 * WqCataloguePresenter. afterCreate binds the views, wires the listeners and only then creates and
 * starts the presenter, so the refresh and retry listeners depend on that presenter existing.
 * Picking a row turns its chapter into a TagParam, or null for the all-chapters row, posts it as a
 * filter refresh event and then posts the event that closes the dialog.
 */
package com.nd.ele.android.exp.wq.catalogue;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.player.widget.EmptyView;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.ChapterItem;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.util.List;

public class WqCatalogueFragment extends BaseWqFragment implements WqCatalogueContract.View {

    public static final String SELECTED_TAG_PARAM = "selected_tag_param";
    public static final String TAG_PARAM = "tag_param";

    private EmptyView mEvListEmpty;
    private RecyclerView mRvList;
    private LoadingAndTipView mViewLoadingAndTip;
    private SwipeRefreshLayoutPlus mSrlList;
    private WqCatalogueAdapter mAdapter;

    private WqCataloguePresenter mPresenter;

    @Restore(TAG_PARAM)
    private TagParam mTagParam;

    @Restore(SELECTED_TAG_PARAM)
    private TagParam mSelectedTagParam;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_only_list;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        initViews();
        initEvents();
        // Runs last because start immediately uses the loading view and, on success, the adapter
        // created above.
        initPresenter();
    }

    private void initViews() {
        mEvListEmpty = (EmptyView) findView(R.id.ev_list_empty);
        mSrlList = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mSrlList.setColorSchemeResources(
                R.color.ele_exp_color14,
                R.color.ele_exp_color17
        );
        mRvList = (RecyclerView) findView(R.id.rv_list);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WqCatalogueAdapter();
        mRvList.setAdapter(mAdapter);
    }

    private void initEvents() {
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadChapters();
            }
        });

        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter sets this tag just before calling here: a Chapter for a chapter row,
                // null for the level-0 row.
                Chapter chapter = (Chapter) v.getTag();
                TagParam tagParam = null;
                if (chapter != null) {
                    tagParam = new TagParam();
                    // The chapter's type and id become the filter; a chapter with id "c1" gives a
                    // TagParam whose value is "c1", the value the presenter matches against row
                    // ids when marking the selected row next time.
                    tagParam.setType(chapter.getType());
                    tagParam.setValue(chapter.getId());
                }
                // A null payload asks for no chapter filter; the dismiss event follows so the
                // dialog closes only after the filter has been sent.
                EventBus.postEvent("ele_exp_wq_event_refresh_filter_catalogue", tagParam);
                EventBus.postEvent("ele_exp_wq_event_dismiss_catalogue_dialog");
            }
        });
    }

    private void initPresenter() {
        mPresenter = new WqCataloguePresenter(
                getDataLayer(),
                this,
                mTagParam,
                mSelectedTagParam
        );
        mPresenter.start();
    }


    @Override
    public void showChapters(List<ChapterItem> chapters) {
        // Replaces the adapter's list and redraws every row; a null list shows no rows.
        mAdapter.setData(chapters);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean active) {
        mSrlList.setRefreshing(active);
    }

    @Override
    public void showErrorIndicator(String tip) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty, tip,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes through start, so the loading view shows again before the
                        // reload.
                        mPresenter.start();
                    }
                });
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        if (mEvListEmpty != null) {
            mEvListEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isAddedFragment() {
        // The presenter checks this before showing an error, so errors that arrive once the
        // fragment is detached are only logged.
        return isAdded();
    }

    /**
     * Pending loads are cancelled when the view goes, so a load still running on stop finishes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against the presenter not having been created yet.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
