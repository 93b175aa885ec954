/*
 * Shows a paged list of wrong questions and serves as the view half of a presenter contract.
 * afterCreate finds the views, attaches listeners, then builds the presenter from the restored
 * arguments (title, subject or course tag stat) and the filter state held in fields, and starts
 * it. Most user actions (pull to refresh, load more, header and bottom buttons, item taps,
 * material picks) are forwarded to the presenter, which calls the view methods below to fill the
 * list, toggle indicators and open dialogs or activities. Filter and catalogue changes arrive as
 * bus events that update the fields, push them to the presenter and reload the first page.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.player.widget.EmptyView;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.catalogue.WqCatalogueDialog;
import com.nd.ele.android.exp.wq.detail.WqDetailContainerActivity;
import com.nd.ele.android.exp.wq.filter.WqFilterDialog;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.FilterConditions;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.ele.android.exp.wq.widget.ProgressDialog;
import com.nd.ele.android.exp.wq.widget.TeachingMaterialPopWindow;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

public class WqListFragment extends BaseWqFragment implements WqListContract.View {

    private static final String SUBJECT_TAG_STAT = "subject_tag_stat";
    private static final String TAG_STAT = "tag_stat";
    private static final String TITLE_NAME = "title_name";

    private TextView mTvHeaderLeft;
    private TextView mTvHeaderCenter;
    private TextView mTvHeaderChart;
    private TextView mTvHeaderFilter;
    private LoadingAndTipView mViewLoadingAndTip;
    private RecyclerView mRvQuestions;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayoutPlus;
    private EmptyView mEmptyView;
    private FrameLayout mFlCatalogue;
    private FrameLayout mFlSimilar;
    private FrameLayout mFlRedo;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private WrongQuestionsIntermediary mWrongQuestionsIntermediary;
    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;
    private ProgressDialog mProgressDialog;
    private RelativeLayout mRlMaterial;
    private TextView mTvMaterialName;
    private ImageView mIvArrowDown;
    private View mVShade;

    private TeachingMaterialPopWindow mTeachingMaterialPopWindow;
    private WqListContract.Presenter mPresenter;
    @Restore(TAG_STAT)
    private TagStat mCourseTagStat;
    @Restore(SUBJECT_TAG_STAT)
    private SubjectTagStat mSubjectTagStat;
    @Restore(TITLE_NAME)
    private String mTitleName;
    /**
     * mIsMastered starts false while mIsMarkKey starts null; both are boxed and passed as they are
     * to the presenter and to the filter dialog.
     */
    private Boolean mIsMastered = false;
    private Boolean mIsMarkKey;
    /**
     * These list references are handed to the presenter when it is built, so replacing them later
     * (as onRefreshFilterConditions does) needs a matching setConditions call for the presenter to
     * see the new values.
     */
    private ArrayList<TagStat> mSelectedQuestionTypeTags = new ArrayList<>();
    private ArrayList<TagStat> mSelectedWrongReasonTags = new ArrayList<>();
    private ArrayList<SortParam> mSelectedSortParam = new ArrayList<>();
    /**
     * Stays null until a catalogue event arrives; the presenter is given it both at construction
     * and through setChapterParam.
     */
    private TagParam mChapterParam;

    /**
     * Either tag stat may be null; where both are set, afterCreate, initMaterialViews and
     * getComponent all use the subject one and ignore the course one.
     */
    public static WqListFragment newInstance(String title, SubjectTagStat homeworkTagStat, TagStat
            courseTagStat) {
        return FragmentBuilder.create(new WqListFragment())
                .putString(TITLE_NAME, title)
                .putSerializable(SUBJECT_TAG_STAT, homeworkTagStat)
                .putSerializable(TAG_STAT, courseTagStat)
                .build();
    }

    /**
     * Seeds the default sort, create_time descending, so the first load before any filter change
     * is newest first; this runs on every construction, including recreation.
     */
    public WqListFragment() {
        SortParam sortParam = new SortParam("create_time", "desc");
        mSelectedSortParam.add(sortParam);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_wq_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must be found before initEvents attaches listeners to them; initMaterialViews also
        // reads mSubjectTagStat, so the restored fields must already be set here.
        initViews();
        initEvents();
        mProgressDialog = ProgressDialog.newInstance(getString(R.string.ele_exp_wq_creating_question));

        // Base tag filters for the presenter: with a subject stat, its own tag plus the tag of the
        // first material when any exist (index 0, matching the material shown first); with only a
        // course stat, that tag; with neither, an empty list.
        ArrayList<TagParam> data = new ArrayList<>();
        if (mSubjectTagStat != null) {
            TagParam tagParam = new TagParam();
            tagParam.setType(mSubjectTagStat.getTagType());
            tagParam.setValue(mSubjectTagStat.getTagValue());
            data.add(tagParam);
            List<TagStat> materialTags = mSubjectTagStat.getMaterialTags();
            if (materialTags != null && !materialTags.isEmpty()) {
                TagStat tagStat = materialTags.get(0);
                TagParam tagParam1 = new TagParam();
                tagParam1.setType(tagStat.getTagType());
                tagParam1.setValue(tagStat.getTagValue());
                data.add(tagParam1);
            }
        } else if (mCourseTagStat != null) {
            TagParam tagParam = new TagParam();
            tagParam.setType(mCourseTagStat.getTagType());
            tagParam.setValue(mCourseTagStat.getTagValue());
            data.add(tagParam);
        }

        // Materials go to the presenter only in the subject case; otherwise null is passed.
        List<TagStat> materials = null;
        if (mSubjectTagStat != null) {
            materials = mSubjectTagStat.getMaterialTags();
        }

        // The listeners attached above read mPresenter only when they fire, so building it after
        // initEvents still leaves it set before any user action.
        mPresenter = new WqListPresenter(getDataLayer(), this, mTitleName, data, mIsMastered,
                mIsMarkKey, mSelectedQuestionTypeTags, mSelectedWrongReasonTags, mSelectedSortParam,
                mChapterParam, materials);
        mPresenter.start();

    }

    private void initViews() {
        initHeaderViews();
        initContentViews();
        initMaterialViews();
        initBottomBarViews();
    }

    private void initMaterialViews() {
        mRlMaterial = (RelativeLayout) findView(R.id.rl_teaching_material);
        mVShade = (View) findView(R.id.v_shade);

        // Material bar rules: hidden with no subject stat or no materials; shown with the first
        // material's name otherwise; with exactly one material it is disabled, has no arrow, and
        // no pop window is created.
        if (mSubjectTagStat != null) {
            List<TagStat> materialTags = mSubjectTagStat.getMaterialTags();
            if (materialTags == null || materialTags.isEmpty()) {
                mRlMaterial.setVisibility(View.GONE);
                return;
            }

            mTvMaterialName = (TextView) findView(R.id.tv_teaching_material);
            refreshCurrentMaterial(0);
            mRlMaterial.setVisibility(View.VISIBLE);
            mIvArrowDown = (ImageView) findView(R.id.iv_arrow_down);
            // Example: materialTags of size 1 takes the else branch and returns, so
            // mTeachingMaterialPopWindow stays null and showMaterialChoiceDialog later does
            // nothing; size 3 enables the bar and builds the pop window.
            if (materialTags.size() != 1) {
                mRlMaterial.setEnabled(true);
                mIvArrowDown.setVisibility(View.VISIBLE);
            } else {
                mRlMaterial.setEnabled(false);
                mIvArrowDown.setVisibility(View.GONE);
                return;
            }

            // 初始化popwindow
            mTeachingMaterialPopWindow = new TeachingMaterialPopWindow();
            mTeachingMaterialPopWindow.init(materialTags, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the clicked row's tag as an Integer material index and lets the
                    // presenter decide how to apply it.
                    mPresenter.selectMaterial((Integer) v.getTag());
                }
            });

            mTeachingMaterialPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Hides the shade that showMaterialChoiceDialog made visible, however the pop
                    // window is closed.
                    mVShade.setVisibility(View.GONE);
                }
            });

            mRlMaterial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.handleMaterialBtnClick();
                }
            });
        } else {
            mRlMaterial.setVisibility(View.GONE);

        }
    }

    @Override
    public void refreshCurrentMaterial(int currentIndex) {
        // Requires a subject stat with materials, currentIndex within their range, and
        // mTvMaterialName already bound by initMaterialViews, which happens only in that case.
        TagStat tagStat = mSubjectTagStat.getMaterialTags().get(currentIndex);
        String materialName = tagStat.getTagName();
        // A null or empty tag name is shown as empty text.
        mTvMaterialName.setText(TextUtils.isEmpty(materialName) ? "" : materialName);
    }

    private void initHeaderViews() {
        mTvHeaderLeft = (TextView) findView(R.id.tv_header_left);
        mTvHeaderCenter = (TextView) findView(R.id.tv_header_card);
        // A null title shows as empty text.
        mTvHeaderCenter.setText(mTitleName == null ? "" : mTitleName);
        mTvHeaderChart = (TextView) findView(R.id.tv_header_chart);
        mTvHeaderFilter = (TextView) findView(R.id.tv_header_filter);
    }

    private void initContentViews() {
        mEmptyView = (EmptyView) findView(R.id.ev_list_empty);
        mSwipeRefreshLayoutPlus = (SwipeRefreshLayoutPlus) findView(R.id.swipe_refresh_layout);
        mSwipeRefreshLayoutPlus.setColorSchemeResources(
                R.color.ele_exp_color14, R.color.ele_exp_color17);

        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mRvQuestions = (RecyclerView) findView(R.id.rv_questions);

        // The intermediary owns the question items; the header/footer adapter wraps it, and the
        // load-more helper gets the same recycler and adapter. The one layout manager is given
        // both to the adapter and to the recycler.
        mWrongQuestionsIntermediary = new WrongQuestionsIntermediary(getContext());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager,
                mWrongQuestionsIntermediary);
        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRvQuestions,
                mRecyclerViewHeaderFooterAdapter);

        mRvQuestions.setLayoutManager(linearLayoutManager);
        mRvQuestions.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    private void initBottomBarViews() {
        mFlCatalogue = (FrameLayout) findView(R.id.fl_catalogue);
        mFlSimilar = (FrameLayout) findView(R.id.fl_similar);
        mFlRedo = (FrameLayout) findView(R.id.fl_redo);
    }

    private void initEvents() {
        mTvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mTvHeaderChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onReasonAnalysisBtnClick();
            }
        });

        mTvHeaderFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built at show time from the current filter fields, so it opens
                // with the last applied state; component is homework when a subject stat exists,
                // else course.
                ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                        new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                            @Override
                            public DialogFragment build() {
                                String component;
                                if (mSubjectTagStat != null) {
                                    component = Component.HOMEWORK.getName();
                                } else {
                                    component = Component.COURSE.getName();
                                }
                                return WqFilterDialog.newInstance(mIsMastered, mIsMarkKey,
                                        mSelectedQuestionTypeTags, mSelectedWrongReasonTags, mSelectedSortParam,
                                        component);
                            }
                        }, WqFilterDialog.TAG);
            }
        });

        mFlCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onCatalogueBtnClick();
            }
        });

        mSwipeRefreshLayoutPlus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh asks the presenter for the first page again; the spinner is
                // turned off through setRefreshing when the presenter calls it.
                mPresenter.loadLeastWqList();
            }
        });

        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });

        mFlSimilar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onSimilarBtnClick();
            }
        });

        mFlRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onWrongRedoBtnClick();
            }
        });

        mWrongQuestionsIntermediary.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fresh copy of the shown list together with the tapped position taken
                // from the view's Integer tag.
                mPresenter.onListItemClick(getWrongQuestions(), (Integer) v.getTag());
            }
        });
    }

    @Override
    public void showLatestWqList(List<WrongQuestion> wrongQuestions) {
        // Replacing the items and scrolling to position 0 keeps a refreshed list from opening at
        // the old scroll offset.
        mWrongQuestionsIntermediary.setItems(wrongQuestions);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        mRvQuestions.scrollToPosition(0);
    }

    @Override
    public void showMoreWrongQuestions(List<WrongQuestion> wrongQuestions) {
        // Appends a page without scrolling, so the user stays where the load more was triggered.
        mWrongQuestionsIntermediary.addItems(wrongQuestions);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Count of items held now, which grows with each appended page and resets on a fresh list.
        return mWrongQuestionsIntermediary.getItemCount();
    }

    @Override
    public void setRecyclerViewBottomState(int bottomState) {
        mRecyclerViewLoadMoreUtil.setBottomState(bottomState);
    }

    @Override
    public void setLoadingIndicator(boolean visible) {
        if (visible) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean visible) {
        mSwipeRefreshLayoutPlus.setRefreshing(visible);
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty, message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The error tip's click re-runs start, the same entry used in afterCreate.
                        mPresenter.start();
                    }
                });
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToastMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showToastMessage(int resId) {
        showMessage(resId);
    }

    @Override
    public void showProgressDialog(boolean isShow) {
        if (isShow) {
            // The single ProgressDialog built in afterCreate is reused for every show rather than
            // a new one each time.
            ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                    new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            return mProgressDialog;
                        }
                    }, ProgressDialog.TAG);
        } else {
            // Hiding dismisses that same instance directly, without going through the fragment
            // manager tag.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void jumpToWrongRedo(UserExamSession userExamSession) {
        if (userExamSession != null) {
            // Response type 0 is used for redo and 1 for similar questions; a null session opens
            // nothing.
            WqResponseContainerActivity.launch(getContext(), new WqResponseContainerConfig.Builder()
                    .setSessionId(userExamSession.getUserExamSessionId())
                    .setResponseType(0)
                    .build());
        }
    }

    @Override
    public void jumpToSimilarDo(UserExamSession userExamSession) {
        if (userExamSession != null) {
            WqResponseContainerActivity.launch(getContext(), new WqResponseContainerConfig.Builder()
                    .setSessionId(userExamSession.getUserExamSessionId())
                    .setResponseType(1)
                    .build());
        }
    }

    @Override
    public void showCatalogueDialog(final TagParam tagParam, final TagParam selectedParam) {
        ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return WqCatalogueDialog.newInstance(tagParam, selectedParam);
                    }
                }, WqCatalogueDialog.TAG);
    }

    @Override
    public void showReasonAnalysisActivity(ArrayList<TagParam> idParams, ArrayList<TagParam>
            questionTypeParams, ArrayList<TagParam> wrongReasonParams, TagParam masterParam, TagParam
            markKeyParam, TagParam selectedChapterTagParam, String title) {
        ReasonAnalysisActivity.launch(getContext(), idParams, questionTypeParams, wrongReasonParams,
                masterParam, markKeyParam, selectedChapterTagParam, title);
    }

    @Override
    public void showWrongQuestionDetail(ArrayList<WrongQuestion> wrongQuestions, int currentIndex,
                                        int total, WrongQuestionConfig wrongQuestionConfig) {
        // getComponent supplies homework, course or an empty string, by the same precedence as
        // elsewhere.
        WqDetailContainerActivity.launch(getContext(), wrongQuestions, currentIndex, getComponent(),
                total, wrongQuestionConfig);
    }

    /**
     * get an array list of wrong question, it has been sorted same as ui.
     */
    @Override
    public ArrayList<WrongQuestion> getWrongQuestions() {
        // Copies into a new ArrayList so the activity launch gets that type apart from the
        // intermediary's list; a null list yields an empty one.
        List<WrongQuestion> wrongQuestions = mWrongQuestionsIntermediary.getWrongQuestions();
        ArrayList<WrongQuestion> newWrongQuestions = new ArrayList<>();
        if (wrongQuestions != null) {
            newWrongQuestions.addAll(wrongQuestions);
        }

        return newWrongQuestions;
    }

    @Override
    public void showMaterialChoiceDialog(int mCurrent) {
        // Null when there is no subject stat or fewer than two materials, in which case the call
        // does nothing and the shade stays hidden.
        if (mTeachingMaterialPopWindow != null) {
            mVShade.setVisibility(View.VISIBLE);
            mTeachingMaterialPopWindow.setCurrentIndex(mCurrent);
            mTeachingMaterialPopWindow.showAsDropDown(mRlMaterial);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending presenter work is dropped when the view goes. The presenter can be null if the
        // view goes before afterCreate has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private String getComponent() {
        // Returns an empty string when neither tag stat was given.
        return mSubjectTagStat != null ? Component.HOMEWORK.getName() :
                (mCourseTagStat != null ? Component.COURSE.getName() : "");
    }

    @ReceiveEvents(name = "ele_exp_wq_event_dismiss_progress_dialog")
    private void onProgressDialogDismiss() {
        // The sticky event is cleared first so it is not delivered again, then the presenter's
        // pending work is dropped; mPresenter may still be null if the event arrives before
        // afterCreate.
        EventBus.clearStickyEvents("ele_exp_wq_event_dismiss_progress_dialog");
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_filter_condition")
    private void onRefreshFilterConditions(FilterConditions conditions) {
        // The fields take the lists from the event in place of the old ones, so they are passed to
        // the presenter again before the spinner is shown and the first page is reloaded.
        mIsMastered = conditions.getMastered();
        mIsMarkKey = conditions.getMarkKey();
        mSelectedQuestionTypeTags = conditions.getSelectedQuestionTypeTags();
        mSelectedWrongReasonTags = conditions.getSelectedWrongReasonTags();
        mSelectedSortParam = conditions.getSelectedSortParam();
        mPresenter.setConditions(mIsMastered, mIsMarkKey, mSelectedQuestionTypeTags,
                mSelectedWrongReasonTags, mSelectedSortParam);
        setRefreshing(true);
        mPresenter.loadLeastWqList();
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_filter_catalogue")
    private void onRefreshFilterCatalogue(TagParam chapterParam) {
        // Same pattern as the filter handler: keep the chapter, pass it to the presenter, show the
        // spinner, then reload from the first page.
        mChapterParam = chapterParam;
        mPresenter.setChapterParam(chapterParam);
        setRefreshing(true);
        mPresenter.loadLeastWqList();
    }
}
