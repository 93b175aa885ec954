/*
 * Shows the wrong-reason pie chart and the most-common-reason hint for the filters it receives as
 * arguments. afterCreate binds the views, turns the restored filters into a
 * WrongQuestionStatParam, and starts a ReasonAnalysisPresenter. The presenter then calls back
 * through the View methods to toggle loading, show errors or the empty view, and fill the chart
 * and hint.
 */
package com.nd.ele.android.exp.wq.reason;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.player.widget.EmptyView;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.PieData;
import com.nd.ele.android.exp.wq.widget.PieChartView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

public class ReasonAnalysisFragment extends BaseWqFragment implements ReasonAnalysisContract.View {

    private static final String TAG = ReasonAnalysisFragment.class.getName();

    private static final String ID_PARAM = "idParam";
    private static final String QUESTION_TYPE_TAGS = "questionTypeTags";
    private static final String WRONG_REASON_TAGS = "wrongReasonTags";
    private static final String IS_MASTERED = "isMastered";
    private static final String IS_MARK_KEY = "isMarkKey";
    private static final String TITLE = "title";
    private static final String CHAPTER_TAG_PARAM = "chapter_tag_param";

    @Restore(ID_PARAM)
    private ArrayList<TagParam> mIdParam;
    @Restore(QUESTION_TYPE_TAGS)
    private ArrayList<TagParam> mQuestionTypeParam;
    @Restore(WRONG_REASON_TAGS)
    private ArrayList<TagParam> mWrongReasonParam;
    @Restore(IS_MASTERED)
    private TagParam mMasterParam;
    @Restore(IS_MARK_KEY)
    private TagParam mMarkKeyParam;
    @Restore(TITLE)
    private String mTitle;
    @Restore(CHAPTER_TAG_PARAM)
    private TagParam mChapterParam;

    /**
     * Bound in initViews; every View callback below dereferences them, so they must be set before
     * the presenter starts.
     */
    private PieChartView mPieChartView;
    private TextView mTvHint1;
    private TextView mTvWrongReasonMost;
    private EmptyView mEmptyView;
    private LoadingAndTipView mViewLoadingAndTip;

    private ReasonAnalysisPresenter mPresenter;

    /**
     * Null arguments are stored as null. createWrongQuestionStatParam handles null filters.
     */
    public static ReasonAnalysisFragment newInstance(ArrayList<TagParam> idParam, ArrayList<TagParam> questionTypeParam, ArrayList<TagParam> wrongReasonParam, TagParam masterParam,
                                                     TagParam markKeyParam, TagParam chapterParam, String title) {
        ReasonAnalysisFragment fragment = new ReasonAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ID_PARAM, idParam);
        bundle.putParcelableArrayList(QUESTION_TYPE_TAGS, questionTypeParam);
        bundle.putParcelableArrayList(WRONG_REASON_TAGS, wrongReasonParam);
        bundle.putSerializable(IS_MASTERED, masterParam);
        bundle.putSerializable(IS_MARK_KEY, markKeyParam);
        bundle.putSerializable(CHAPTER_TAG_PARAM, chapterParam);
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_reason;
    }

    /**
     * initViews must run before initPresenter because start immediately calls setLoadingIndicator,
     * which uses mViewLoadingAndTip.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initPresenter();
    }

    private void initViews() {
        ExpComSimpleHeader simpleHeader = (ExpComSimpleHeader) findView(R.id.esh_header);
        simpleHeader.setCenterText(getString(R.string.ele_exp_wq_title_reason));
        simpleHeader.bindBackAction(getActivity());

        mPieChartView = (PieChartView) findView(R.id.pcv_reason);
        // The restored title is shown in the centre of the pie chart, not in the header.
        mPieChartView.setCenterTitle(mTitle);

        mTvHint1 = (TextView) findView(R.id.tv_hint1);
        mTvWrongReasonMost = (TextView) findView(R.id.tv_wrong_reason_most);
        mEmptyView = (EmptyView) findView(R.id.ev_list_empty);

        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        // The stat parameter is built once here, so retries from the error view reuse the same
        // filters.
        mPresenter = new ReasonAnalysisPresenter(getDataLayer(), createWrongQuestionStatParam(), this);
        mPresenter.start();
    }

    /**
     * Null mastered or marked-key parameters leave the filter null. Otherwise Boolean.valueOf is
     * true only for "true" in any case: "TRUE" gives true, and "1" gives false.
     */
    private WrongQuestionStatParam createWrongQuestionStatParam() {
        long userId = UCManager.getInstance().getCurrentUserId();
        Boolean master = null;
        Boolean markKey = null;
        if (mMasterParam != null) {
            master = Boolean.valueOf(mMasterParam.getValue());
        }
        if (mMarkKeyParam != null) {
            markKey = Boolean.valueOf(mMarkKeyParam.getValue());
        }
        // A new list is used so that appending the chapter does not change mIdParam. Ids [a] plus
        // chapter c becomes [a, c]; with no ids and no chapter it stays empty rather than null.
        List<TagParam> idParam = new ArrayList<>();
        if (mIdParam != null) {
            idParam.addAll(mIdParam);
        }
        if (mChapterParam != null) {
            idParam.add(mChapterParam);
        }
        // Wrong-reason tags pass through unchanged and may be null, while question types are first
        // converted to integers.
        WrongQuestionStatParam wrongQuestionStatParam = new WrongQuestionStatParam(userId, master, markKey, getQuestionTypes(mQuestionTypeParam), mWrongReasonParam, idParam);
        return wrongQuestionStatParam;
    }

    /**
     * Returns null for a null or empty input. Non-numeric values are logged and skipped, so "1",
     * "x", "3" gives [1, 3], and all-invalid input gives an empty list, not null.
     */
    private List<Integer> getQuestionTypes(List<TagParam> questionType) {
        List<Integer> types = null;
        if (questionType != null && !questionType.isEmpty()) {
            types = new ArrayList<>(questionType.size());
            for (TagParam tagParam : questionType
                    ) {
                try {
                    types.add(Integer.valueOf(tagParam.getValue()));
                } catch (NumberFormatException e) {
                    ExpLog.e(TAG, e.toString());
                }
            }
        }
        return types;
    }

    @Override
    public void showReasonPieChart(List<PieData> pieDatas) {
        mPieChartView.setPieDataList(pieDatas);
    }

    @Override
    public void showHint(String percent, String reason) {
        // The percent string is inserted into the formatted hint resource.
        mTvHint1.setText(getString(R.string.ele_exp_wq_reason_hint1, percent));
        // A null reason clears the text instead of showing "null".
        mTvWrongReasonMost.setText(null == reason ? "" : reason);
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
    public void showErrorIndicator(String error) {
        // The retry action calls start, which shows loading again and repeats the request with the
        // same parameters.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void setEmptyViewVisible(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
        mEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }
}
