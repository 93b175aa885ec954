/*
 * Dialog fragment that shows the wrong-question filter options as a three-column grid and leaves
 * the filtering logic to a WqFilterPresenter. newInstance packs the current filter state into
 * arguments under the same keys that the @Restore fields use. initPresenter hands those fields to
 * the presenter once afterCreate has built the views and listeners. The presenter calls back
 * through the View methods to fill the adapter, toggle the loading and refresh indicators and show
 * errors. Done lets the presenter apply the selection before the dialog closes.
 */
package com.nd.ele.android.exp.wq.filter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.model.FilterTag;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

public class WqFilterDialog extends BaseWqDialogFragment implements WqFilterContract.View {
    public static final String TAG = WqFilterDialog.class.getName();

    /**
     * Grid column count; in showFilterTags, section titles span all of these columns and tags take
     * one each.
     */
    private final static int TAG_SPAN_COUNT = 3;

    private LinearLayout mLlRoot;
    private TextView mTvReset;
    private TextView mTvDone;
    private SwipeRefreshLayoutPlus mSrlList;
    private RecyclerView mRvList;
    private LoadingAndTipView mViewLoadingAndTip;
    private GridLayoutManager mLayoutManager;

    private static final String COMPONENT = "component";
    private static final String IS_MASTERED = "isMastered";
    private static final String IS_MARKKEY = "isMarkKey";
    private static final String SELECTED_QUESTION_TYPE_TAGS = "selectedQuestionTypeTags";
    private static final String SELECTED_WRONG_REASON_TAGS = "selectedWrongReasonTags";
    private static final String SELECTED_SORT_PARAM_TAGS = "selectedSortParamTags";

    /**
     * Boxed Boolean, so null can be stored as well as true and false; each key matches one used in
     * newInstance.
     */
    @Restore(IS_MASTERED)
    private Boolean mIsMastered;
    @Restore(IS_MARKKEY)
    private Boolean mIsMarkKey;
    @Restore(SELECTED_QUESTION_TYPE_TAGS)
    private ArrayList<TagStat> mSelectedQuestionTypeTags;
    @Restore(SELECTED_WRONG_REASON_TAGS)
    private ArrayList<TagStat> mSelectedWrongReasonTags;
    @Restore(SELECTED_SORT_PARAM_TAGS)
    private ArrayList<SortParam> mSelectedSortParam;
    @Restore(COMPONENT)
    private String mComponent;

    private WqFilterPresenter mPresenter;

    private WqFilterTagsAdapter mAdapter;

    /**
     * The Booleans go in as Serializable, so a null flag is stored as null; the tag and sort lists
     * go in as parcelable array lists.
     */
    public static WqFilterDialog newInstance(Boolean isMastered,
                                             Boolean isMarkKey,
                                             ArrayList<TagStat> selectedQuestionTypeTags,
                                             ArrayList<TagStat> selectedWrongReasonTags,
                                             ArrayList<SortParam> selectedSortParam,
                                             String component) {

        WqFilterDialog wqFilterDialog = new WqFilterDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(IS_MASTERED, isMastered);
        arguments.putSerializable(IS_MARKKEY, isMarkKey);
        arguments.putParcelableArrayList(SELECTED_QUESTION_TYPE_TAGS, selectedQuestionTypeTags);
        arguments.putParcelableArrayList(SELECTED_WRONG_REASON_TAGS, selectedWrongReasonTags);
        arguments.putParcelableArrayList(SELECTED_SORT_PARAM_TAGS, selectedSortParam);
        arguments.putString(COMPONENT, component);
        wqFilterDialog.setArguments(arguments);
        return wqFilterDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_fragment_wq_filter;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpWqFilterDialogAnim;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        // The presenter is created last because its start may call back into the views built by
        // initViews.
        initPresenter();
    }

    private void initViews() {
        mLlRoot = (LinearLayout) findView(R.id.ll_root);
        mTvReset = (TextView) findView(R.id.tv_reset);
        mTvDone = (TextView) findView(R.id.tv_done);
        mSrlList = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mSrlList.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mRvList = (RecyclerView) findView(R.id.rv_list);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mLayoutManager = new GridLayoutManager(getContext(), TAG_SPAN_COUNT);
        mRvList.setLayoutManager(mLayoutManager);
        // The adapter starts with no data until the presenter calls showFilterTags.
        mAdapter = new WqFilterTagsAdapter(getContext(), null);
        mRvList.setAdapter(mAdapter);
        mRvList.addItemDecoration(new WqFilterSpacesItemDecoration(7));
    }

    private void initEvents() {
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadFilterTags();
            }
        });

        // Any click that reaches the root layout closes the dialog.
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.reset();
            }
        });

        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDone runs before dismiss, so the presenter acts while the dialog is still
                // attached.
                mPresenter.onDone();
                dismiss();
            }
        });

        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps in quick succession on the same view id are ignored; the selected
                // FilterTag is taken from the clicked view's tag.
                if (!FastClickUtil.isFastDoubleClick(v.getId()) && mPresenter != null) {
                    mPresenter.onFilterTagSelect((FilterTag) v.getTag());
                }
            }
        });
    }

    private void initPresenter() {
        mPresenter = new WqFilterPresenter(getDataLayer(),
                this,
                mIsMastered,
                mIsMarkKey,
                mSelectedQuestionTypeTags,
                mSelectedWrongReasonTags,
                mSelectedSortParam,
                mComponent);

        mPresenter.start();
    }

    @Override
    public void showFilterTags(final List<FilterTag> filterTags) {
        mAdapter.setData(filterTags);
        // A new lookup is installed on each call and reads the list passed here. For example, a
        // title followed by five tags lays out as a full-width title row, then rows of three and
        // two tags.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (filterTags != null) {
                    FilterTag.FilterTagType tagType = filterTags.get(position).getFilterTagType();
                    if (tagType == FilterTag.FilterTagType.MASTER_DEGREE_TITLE ||
                            tagType == FilterTag.FilterTagType.QUESTION_TYPE_TITLE ||
                            tagType == FilterTag.FilterTagType.WRONG_REASON_TITLE ||
                            tagType == FilterTag.FilterTagType.SORT_TYPE_TITLE) {
                        // 3 equals TAG_SPAN_COUNT, so a title fills a whole row.
                        return 3;
                    }
                }
                // Regular tags take one column, and so does any position when the list is null.
                return 1;
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFilterTags() {
        // Redraws the adapter's current data after the presenter changes a selection.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if(showLoading){
            mViewLoadingAndTip.showLoadingView();
        }else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlList.setRefreshing(refreshing);
    }

    @Override
    public void showErrorIndicator(String msg) {
        // The retry action on the error tip restarts the presenter, which loads the tags again.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the presenter's pending requests when the dialog stops; the null check covers a
        // stop that happens before initPresenter has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
