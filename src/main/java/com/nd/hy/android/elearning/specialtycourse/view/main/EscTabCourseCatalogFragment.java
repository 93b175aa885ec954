/*
 * Shows the course catalog of one specialty plan as a paged list that can be narrowed by term, by
 * required or optional course type, and by score range. The plan comes from a UserPlanEnrollInfo
 * delivered through bus events. The fragment then loads the user's plan, first from the local
 * store and then from the network, and each plan result rebuilds the term filter, fills the pass
 * summary texts and starts a catalog load for the current filter state. Catalog pages accumulate
 * in mDataList, while page and maxPage drive the adapter's footer state for scroll-to-load and
 * tap-to-retry. Every filter change, refresh or resume restarts at page zero.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.impl.IOnBottomLoadMoreClick;
import com.nd.hy.android.elearning.specialtycourse.module.CommonSearchType;
import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.SpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.TermVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.specialtycourse.store.PagerResultSpecialtyPlanCourseDetailVoStore;
import com.nd.hy.android.elearning.specialtycourse.store.UserSpecialtyPlanVoStore;
import com.nd.hy.android.elearning.specialtycourse.utils.CommonUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.DimensUtils;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.view.adapter.CourseCatalogAdapter;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.webview.EleSpecWebViewActivity;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecCommonStateView;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecSearchConditionPopupWindow;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Acts as its own listener for header clicks, popup picks, footer retries and swipe refresh, so
 * filter picks, retries and refreshes all end in requestByCondition or in a plan reload that calls
 * it.
 */
public class EscTabCourseCatalogFragment extends BaseFragment implements View.OnClickListener, ElSpecSearchConditionPopupWindow.SearchPopMenuListener, IOnBottomLoadMoreClick, SwipeRefreshLayout.OnRefreshListener {

    public static final int COURETYPE = 0;
    public static final int UNITTYPE = 1;

    private FragmentActivity activity;
    private RecyclerView mRvCourseCatalog;
    private CourseCatalogAdapter mAdapter;
    /**
     * Holds every page loaded for the current filters. It is cleared when page 0 arrives or when a
     * filter or plan changes. Whether it is empty decides if a failure or an empty result covers
     * the screen with the state view.
     */
    private List<SpecialtyPlanCourseDetailVo> mDataList = new ArrayList<>();
    private RelativeLayout mRlSearchConditionCourseRoot, mRlSearchConditionTermRoot, mRlSearchConditionScoreRoot;
    private TextView mTvTerm, mTvCourse, mTvScore;
    private ImageView mIVSearchConditionTerm, mIVSearchConditionCourse, mIVSearchConditionScore;
    private ElSpecSearchConditionPopupWindow mSearchMenuPopupWindow;
    private View mVDivider, mVMask;
    private NestedScrollView mNsvCommon;
    private SwipeRefreshLayout mSrlContainer;
    private ElSpecCommonStateView mCommonStateView;
    private TextView mTVPassDescription;
    private TextView mTvPassCoursePoints;
    private TextView mTvGoMap;

    /**
     * Options for the three filter popups. In each list the first entry has type id "-1" and is
     * selected by default.
     */
    private List<CommonSearchType> typeOfTermList = new ArrayList<>();
    private List<CommonSearchType> typeOfCourseList = new ArrayList<>();
    private List<CommonSearchType> typeOfScoreRangeList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;

    /**
     * Position of the last visible row. It is refreshed on every scroll so the idle-state check
     * can tell when the bottom of the list is reached.
     */
    private int lastVisibleItem;
    /**
     * Current filter values sent with each catalog request. "-1" is the id of each filter's first,
     * default option, and a termId of "-1" also switches requestByCondition to the all-terms
     * request.
     */
    private String termId = "-1";
    private String isRequired = "-1";
    private String scorerRange = "-1";
    /**
     * Plan id copied from the enroll info. It is passed to the plan lookups only when planType is
     * 1.
     */
    @Restore
    private String planId;

    /**
     * Page size for every catalog request. It is also the divisor used to derive maxPage from the
     * total count.
     */
    private int size = 10;
    /**
     * Zero-based page index. The scroll listener increments it before a load-more request, and
     * filter changes, refreshes, resume and plan changes reset it to 0.
     */
    private int page;
    /**
     * Number of pages for the current filters, recomputed by showContent from the result's total
     * count.
     */
    private int maxPage = 1;
    @Restore
    private String nodeId;

    /**
     * Latest plan from the local store or the network. showContent reads it to pass the enrolled
     * flag to the adapter.
     */
    private UserSpecialtyPlanVo mUserSpecialtyPlanVo;
    @Restore
    private int startYear;
    @Restore
    private String specialtyPlanId;
    @Restore
    private UserPlanEnrollInfo userPlanEnrollInfo;
    @Restore
    int planType;
    @Restore
    private int mFirstGoDetail = 0;


    /**
     * Subscriptions to the local-store plan and catalog observables. They are kept so a new load
     * can cancel the previous one.
     */
    Subscription mSubscription1;
    Subscription mSubscription2;

    /**
     * Type id of the last option picked in each filter. resetSelected uses them to re-mark that
     * option after a list is rebuilt; while empty, the default selection is left alone.
     */
    String typeOfTermListSelectId = "";
    String typeOfCourseListSelectId = "";
    String typeOfScoreRangeListSelectId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_tab_course_catalog_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        activity = getActivity();
        initSearchTypeCourse();
        initSearchTyeScore();
        initView();
        initSearchMenuPopWindow();
        initList();
        initEvents();
    }

    /**
     * 请求所有学期下的全部课程
     *
     * @param specialtyPlanId 培训班ID
     * @param isRequired      选修还是必修
     * @param scorerRange     学分段
     * @param page            当前页数
     * @param size            每页显示的条目数
     */
    private void requestAllTermCourseCatalog(String specialtyPlanId, String isRequired, String scorerRange, int page, int size) {
        // The store observable passes through bindLifecycle before subscribing. Every result goes
        // through showContent, which also handles null or empty pages.
        bindLifecycle(PagerResultSpecialtyPlanCourseDetailVoStore.get().getAllTermCourseCatalog(specialtyPlanId, isRequired, scorerRange, page, size, planType))
                .subscribe(new Action1<PagerResultSpecialtyPlanCourseDetailVo>() {
                    @Override
                    public void call(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo) {
                        showContent(pagerResultSpecialtyPlanCourseDetailVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the spinner stops and the message is shown. The full-screen
                        // failure state replaces the list only when nothing is loaded yet. Footer
                        // state 1 lets onBottomLoadMoreClick retry, and because page is not rolled
                        // back, the retry asks for the same page.
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        showMessage(throwable.getMessage());
                        if (mDataList.size() == 0) {
                            mCommonStateView.showLoadFail();
                            mNsvCommon.setVisibility(View.VISIBLE);
                        }
                        mAdapter.setBottomState(1);
                    }
                });
    }

    /**
     * 请求课程目录
     *
     * @param specialtyPlanId 培训班ID
     * @param termId          学期
     * @param isRequired      选修还是必修
     * @param scorerRange     学分段
     * @param page            当前页数
     * @param size            每页显示的条目数
     */
    private void requestCourseCatalog(String specialtyPlanId, String termId, String isRequired, String scorerRange, int page, int size) {
        // Same flow as the all-terms request with termId added; both send planType along with the
        // filters.
        bindLifecycle(PagerResultSpecialtyPlanCourseDetailVoStore.get().getCourseCatalog(specialtyPlanId, termId, isRequired, scorerRange, page, size, planType))
                .subscribe(new Action1<PagerResultSpecialtyPlanCourseDetailVo>() {
                    @Override
                    public void call(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo) {
                        showContent(pagerResultSpecialtyPlanCourseDetailVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure handling matches the all-terms request: spinner off, message
                        // shown, fail state only for an empty list, footer set to the retryable
                        // state 1.
                        showMessage(throwable.getMessage());
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        if (mDataList.size() == 0) {
                            mCommonStateView.showLoadFail();
                            mNsvCommon.setVisibility(View.VISIBLE);
                        }
                        mAdapter.setBottomState(1);
                    }
                });
    }

    /**
     * Chooses the footer state after a page arrives. It picks 2 when the page is empty, shorter
     * than size, or is the last page and exactly full; otherwise it picks 3, the state the scroll
     * listener waits for before loading the next page. Example with size 10 and totalCount 20:
     * maxPage is 2, so page 1 returning 10 items gives 2, while page 0 returning 10 items gives 3.
     */
    protected void setBottomState(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo, int size) {
        if (pagerResultSpecialtyPlanCourseDetailVo.getItems().isEmpty() ||
                pagerResultSpecialtyPlanCourseDetailVo.getItems().size() < size ||
                (page == maxPage - 1 && pagerResultSpecialtyPlanCourseDetailVo.getItems().size() == size)) {
            mAdapter.setBottomState(2);

        } else {
            mAdapter.setBottomState(3);
        }
    }

    /**
     * Applies one page of results. It returns silently when the state view or the activity is
     * gone, so late callbacks after the view is torn down do nothing.
     */
    protected void showContent(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo) {
        if (mCommonStateView == null || this.getActivity() == null) {
            return;
        }
        if (mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }
        // A null or empty result shows the empty state only when no rows are loaded. An empty
        // later page keeps the existing rows and returns before the footer state is touched.
        if (pagerResultSpecialtyPlanCourseDetailVo == null || pagerResultSpecialtyPlanCourseDetailVo.getItems() == null || pagerResultSpecialtyPlanCourseDetailVo.getItems().size() <= 0) {
            if (mDataList.size() == 0) {
                mCommonStateView.showEmpty();
                mNsvCommon.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Content is shown and the full-screen state container hidden before the rows are added.
        mCommonStateView.showContent();
        mNsvCommon.setVisibility(View.GONE);

        // maxPage is the ceiling of totalCount / size: 25 items with size 10 give 2 + 1 = 3 pages,
        // and 20 items give exactly 2.
        if (pagerResultSpecialtyPlanCourseDetailVo.getTotalCount() % size == 0) {
            maxPage = pagerResultSpecialtyPlanCourseDetailVo.getTotalCount() / size;
        } else {
            maxPage = (pagerResultSpecialtyPlanCourseDetailVo.getTotalCount() / size) + 1;
        }

        mRvCourseCatalog.setVisibility(View.VISIBLE);
        // Page 0 starts a new list, so rows from earlier filters or from before a refresh are
        // dropped before the new items are appended.
        if (page == 0) {
            mDataList.clear();
        }
        mDataList.addAll(pagerResultSpecialtyPlanCourseDetailVo.getItems());
        setBottomState(pagerResultSpecialtyPlanCourseDetailVo, size);
        mAdapter.setmDataList(mDataList);
        // Along with the rows, the adapter gets the enrolled flag computed from the latest plan.
        mAdapter.setHasEnrolled(hasEnrolled(mUserSpecialtyPlanVo));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化搜索条件 成绩
     */
    private void initSearchTyeScore() {
        // Score options come from a string array. Entry 0 gets id "-1" and is selected, and the
        // rest use their index, so four entries give ids -1, 1, 2, 3. A remembered pick is then
        // re-applied.
        String[] scoreRange = getResources().getStringArray(R.array.el_spec_array_score_range);
        for (int i = 0; i < scoreRange.length; i++) {
            CommonSearchType type = new CommonSearchType();
            type.setName(scoreRange[i]);
            type.setTypeId(String.valueOf(i));
            if (i == 0) {
                type.setSelected(true);
                type.setTypeId(String.valueOf(-1));
            }
            typeOfScoreRangeList.add(type);
        }
        resetSelected(typeOfScoreRangeListSelectId, typeOfScoreRangeList);
    }

    /**
     * 选择筛选条件 必修/选修
     */
    private void initSearchTypeCourse() {
        // Course-type ids are the index minus one, so the entries get -1, 0, 1 and so on. Entry 0
        // is the default selection.
        String[] courseType = getResources().getStringArray(R.array.el_spec_array_course_type);
        for (int i = 0; i < courseType.length; i++) {
            CommonSearchType type = new CommonSearchType();
            type.setName(courseType[i]);
            type.setTypeId(String.valueOf(i - 1));
            if (i == 0) {
                type.setSelected(true);
            }
            typeOfCourseList.add(type);
        }
        resetSelected(typeOfCourseListSelectId, typeOfCourseList);
    }

    /**
     * 判断是否已报名，如果未报名则需要自动报名
     */
    private void requestUserSpecialtyPlanVo() {
        // The plan id is sent only for planType 1; otherwise null is passed together with the node
        // id and start year.
        String specialtyPlanIdtemp = null;
        if (planType == 1) {
            specialtyPlanIdtemp = planId;
        }
        bindLifecycle(UserSpecialtyPlanVoStore.get().getUserSpecialtyPlan(nodeId, startYear, specialtyPlanIdtemp))
                .subscribe(new Action1<UserSpecialtyPlanVo>() {
                    @Override
                    public void call(final UserSpecialtyPlanVo userSpecialtyPlanVo) {
                        // A null plan only stops the spinner; no catalog request follows.
                        if (userSpecialtyPlanVo == null) {
                            if (mSrlContainer != null && mSrlContainer.isRefreshing())
                                mSrlContainer.setRefreshing(false);
                            return;
                        }
                        // The plan is stored for showContent and broadcast on the bus before the
                        // texts, filters and catalog are updated.
                        mUserSpecialtyPlanVo = userSpecialtyPlanVo;
                        EventBus.postEvent("el_spec_event_request_user_specialty_vo_success", userSpecialtyPlanVo);
                        EventBus.postEvent("el_spec_event_refresh_logo", userSpecialtyPlanVo);
                        // Span offsets depend on the formatted text, so a failure while building
                        // the summaries is only logged and the rest of this update still runs.
                        try {
                            setPassDescriptionSpan(userSpecialtyPlanVo);
                        } catch (Exception e) {
                            Ln.e(e.getMessage());
                        }
                        // The plan's own id replaces the one copied from the enroll info and is
                        // what later catalog requests use.
                        specialtyPlanId = userSpecialtyPlanVo.getSpecialtyPlanId();
                        if (userSpecialtyPlanVo.getTerms() != null && userSpecialtyPlanVo.getTerms().size() > 0) {
                            initSearchTyeTerm(userSpecialtyPlanVo.getTerms());
                        }

                        // Auto-enrolment runs only for a logged-in user whose plan needs it
                        // according to isNeedAutoEnroll. Its result is not awaited before the
                        // catalog request below.
                        if (UCManagerUtil.isUserLogin() && isNeedAutoEnroll(userSpecialtyPlanVo)) {
                            autoEnroll();
                        }
                        EventBus.postEvent("el_spec_event_train_info", userSpecialtyPlanVo);

                        // Requests the catalog with the current filters and page. After a refresh
                        // or resume, page is 0, so the list is replaced.
                        requestByCondition();

                        //设置地图
                        if (mFirstGoDetail == 0 && userSpecialtyPlanVo.getMapEnabled()) {
                            // The counter is incremented before opening, so later plan reloads
                            // from refreshes or enrolment events don't open the map page again.
                            mFirstGoDetail++;
                            goEleSpecWebViewActivity(userSpecialtyPlanVo);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the spinner stops and the hidden-loading event is posted with
                        // the error message.
                        showMessage(throwable.getMessage());
                        Ln.d(throwable.getMessage());
                        if (mSrlContainer != null && mSrlContainer.isRefreshing())
                            mSrlContainer.setRefreshing(false);
                        EventBus.postEvent("el_spec_event_hidden_loading", throwable.getMessage());
                    }
                });
    }

    /**
     * True when the user hasn't enrolled and the plan either has no enroll settings or has enroll
     * type 0.
     */
    private boolean isNeedAutoEnroll(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        return !userSpecialtyPlanVo.getHaveEnrolled() && (userSpecialtyPlanVo.getEnroll() == null || userSpecialtyPlanVo.getEnroll().getEnrollType() == 0);
    }

    /**
     * Counts the user as enrolled whenever the plan has no enroll settings or has enroll type 0.
     * Only other enroll types defer to the plan's haveEnrolled flag.
     */
    private boolean hasEnrolled(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        return userSpecialtyPlanVo.getEnroll() == null || userSpecialtyPlanVo.getEnroll().getEnrollType() == 0 ? true : userSpecialtyPlanVo.getHaveEnrolled();
    }

    /**
     * 根据用户信息自动报名
     */
    private void autoEnroll() {
        // Does nothing without a plan id. Both the success value and any error are ignored, so
        // this method itself never updates a view.
        if (!TextUtils.isEmpty(specialtyPlanId))
            bindLifecycle(getmClienApi().autoEnroll(specialtyPlanId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
    }

    /**
     * 初始化搜索条件 学期
     */
    private void initSearchTyeTerm(List<TermVo> termVoList) {
        // Rebuilds the term options. An "all terms" entry with id "-1" comes first, then one entry
        // per non-null term using the term id, and finally the last picked term is re-marked.
        CommonSearchType type = new CommonSearchType();
        type.setName(getString(R.string.el_spec_search_all_term));
        type.setTypeId("-1");
        type.setSelected(true);
        if (typeOfTermList.size() != 0) {
            typeOfTermList.clear();
        }
        typeOfTermList.add(type);
        for (TermVo termVo : termVoList) {
            if (termVo != null) {
                CommonSearchType commonSearchType = new CommonSearchType();
                commonSearchType.setName(termVo.getTermName());
                commonSearchType.setTypeId(termVo.getId());
                typeOfTermList.add(commonSearchType);
            }
        }
        resetSelected(typeOfTermListSelectId, typeOfTermList);
    }

    /**
     * Marks only the entry whose type id equals typeId as selected and clears the rest. A blank
     * typeId leaves the list unchanged, and an id that no entry has leaves no entry selected.
     */
    private void resetSelected(String typeId, List<CommonSearchType> datas) {
        if (StringUtil.isNotBlank(typeId) && datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (typeId.equals(datas.get(i).getTypeId())) {
                    datas.get(i).setSelected(true);
                } else {
                    datas.get(i).setSelected(false);
                }
            }
        }
    }

    private void initList() {
        // Needs mRvCourseCatalog from initView. The layout manager is kept in a field because the
        // scroll listener asks it for the last visible position.
        mLayoutManager = new LinearLayoutManager(activity);
        mAdapter = new CourseCatalogAdapter(activity);
        mRvCourseCatalog.setLayoutManager(mLayoutManager);
        mRvCourseCatalog.setAdapter(mAdapter);
        mRvCourseCatalog.setHasFixedSize(true);
    }

    private void initEvents() {
        mRlSearchConditionTermRoot.setOnClickListener(this);
        mRlSearchConditionCourseRoot.setOnClickListener(this);
        mRlSearchConditionScoreRoot.setOnClickListener(this);
        // However the popup closes, this restores all three headers to the default color and down
        // arrow and hides the mask that onClick showed.
        mSearchMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mVMask.setVisibility(View.GONE);
                mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_1));
                mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_1));
                mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_1));
                mIVSearchConditionTerm.setImageResource(R.drawable.el_spec_arrow_down);
                mIVSearchConditionCourse.setImageResource(R.drawable.el_spec_arrow_down);
                mIVSearchConditionScore.setImageResource(R.drawable.el_spec_arrow_down);
            }
        });
        mRvCourseCatalog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling stops with the last adapter item visible and
                // the footer in state 3, which setBottomState picks when more pages may follow.
                // The footer is switched to state 0 before page is advanced and the request sent.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount() && mAdapter.getLoadState() == 3) {
                    mAdapter.setBottomState(0);
                    page++;
                    requestByCondition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked here because onScrollStateChanged receives no position of its own.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mAdapter.setiOnBottomLoadMoreClick(this);
        mSrlContainer.setOnRefreshListener(this);

    }

    /**
     * Fills the two summary lines and the map link from the plan. Highlights sit at fixed
     * character offsets into the formatted string resources, so they only fit the Chinese wording
     * (also used for a blank language) and the English wording. Other languages get plain text,
     * and any edit to those strings needs matching offsets.
     */
    protected void setPassDescriptionSpan(final UserSpecialtyPlanVo userSpecialtyPlanVo) {

        String language = getResources().getConfiguration().locale.getLanguage();

        // The map link shows only when the plan has the map enabled. Its click opens the same web
        // page that the first network plan load may open automatically.
        if (userSpecialtyPlanVo.getMapEnabled()) {
            mTvGoMap.setVisibility(View.VISIBLE);
        } else {
            mTvGoMap.setVisibility(View.GONE);
        }
        mTvGoMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEleSpecWebViewActivity(userSpecialtyPlanVo);
            }
        });

        // The lengths of the formatted numbers decide where each highlight ends and where the next
        // one begins.
        int passCourseCountLen = String.valueOf(userSpecialtyPlanVo.getPassedCourseCount()).length();
        int CourseCountLen = String.valueOf(userSpecialtyPlanVo.getCourseCount()).length();
        int ExamCountCountLen = CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassedExamCount()).length();
        SpannableString spanText = new SpannableString(String.format(getString(R.string.el_spec_pass_course_description),
                String.valueOf(userSpecialtyPlanVo.getPassedCourseCount()),
                String.valueOf(userSpecialtyPlanVo.getCourseCount()),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassedExamCount()),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getExamCount())));
        // Chinese layout: the passed-course count starts at offset 3, and the second highlight
        // starts after that count, the course count and 4 more characters. Example: 12 of 30
        // courses gives a span over 3..5 and a second span starting at 2 + 3 + 2 + 4 = 11.
        if (StringUtil.isBlank(language) || language.endsWith("zh")) {
            spanText.setSpan(new StyleSpan(Typeface.BOLD), 3, passCourseCountLen + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 12)), 3, passCourseCountLen + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 3, passCourseCountLen + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int scoreSpanTextStartIndex = passCourseCountLen + 3 + CourseCountLen + 4;
            spanText.setSpan(new StyleSpan(Typeface.BOLD), scoreSpanTextStartIndex, scoreSpanTextStartIndex + ExamCountCountLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 12)), scoreSpanTextStartIndex, scoreSpanTextStartIndex + ExamCountCountLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), scoreSpanTextStartIndex, scoreSpanTextStartIndex + ExamCountCountLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (language.endsWith("en")) {
            // English layout as written: the first highlight starts at offset 7, and the second
            // start adds the passed-exam length plus 10. With a 2-digit passed count and a
            // 3-character passed-exam value, the spans are 7..9 and from 2 + 7 + 3 + 10 = 22.
            spanText.setSpan(new StyleSpan(Typeface.BOLD), 7, passCourseCountLen + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 12)), 7, passCourseCountLen + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 7, passCourseCountLen + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int scoreSpanTextStartIndex = passCourseCountLen + 7 + ExamCountCountLen + 10;
            spanText.setSpan(new StyleSpan(Typeface.BOLD), scoreSpanTextStartIndex, scoreSpanTextStartIndex + ExamCountCountLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 12)), scoreSpanTextStartIndex, scoreSpanTextStartIndex + ExamCountCountLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), scoreSpanTextStartIndex, scoreSpanTextStartIndex + ExamCountCountLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTVPassDescription.setVisibility(View.VISIBLE);
        mTVPassDescription.setText(spanText);
        mTVPassDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // The score line works the same way: the lengths of the formatted required and optional
        // score values position its two highlights.
        int userRequireScoreLen = CommonUtil.formatDecimal(userSpecialtyPlanVo.getUserRequiredScore()).length();
        int passRequireScoreLen = CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassRequiredScore()).length();
        int useroptiOnalScoreLen = CommonUtil.formatDecimal(userSpecialtyPlanVo.getUseroptiOnalScore()).length();
        int passoptiOnalScoreLen = CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassOptionalScore()).length();


        SpannableString spanTextScore = new SpannableString(String.format(getString(R.string.el_spec_pass_course_points),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getUserRequiredScore()),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassRequiredScore()),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getUseroptiOnalScore()),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassOptionalScore())));
        // Chinese score layout: the user's required score starts at offset 3, and the user's
        // optional score starts after it, the pass-required value and 6 more characters. With
        // lengths 2 and 3, the second span starts at 2 + 3 + 3 + 6 = 14.
        if (StringUtil.isBlank(language) || language.endsWith("zh")) {
            spanTextScore.setSpan(new StyleSpan(Typeface.BOLD), 3, userRequireScoreLen + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextScore.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 12)), 3, userRequireScoreLen + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 3, userRequireScoreLen + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int scoreSpanTextStartIndex = userRequireScoreLen + 3 + passRequireScoreLen + 6;
            spanTextScore.setSpan(new StyleSpan(Typeface.BOLD), scoreSpanTextStartIndex, scoreSpanTextStartIndex + useroptiOnalScoreLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextScore.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 12)), scoreSpanTextStartIndex, scoreSpanTextStartIndex + useroptiOnalScoreLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), scoreSpanTextStartIndex, scoreSpanTextStartIndex + useroptiOnalScoreLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (language.endsWith("en")) {
            // English score layout: offsets 18 and 17 take the place of 3 and 6, so lengths 2 and
            // 3 put the second span at 2 + 18 + 3 + 17 = 40.
            spanTextScore.setSpan(new StyleSpan(Typeface.BOLD), 18, userRequireScoreLen + 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextScore.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 12)), 18, userRequireScoreLen + 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 18, userRequireScoreLen + 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int scoreSpanTextStartIndex = userRequireScoreLen + 18 + passRequireScoreLen + 17;
            spanTextScore.setSpan(new StyleSpan(Typeface.BOLD), scoreSpanTextStartIndex, scoreSpanTextStartIndex + useroptiOnalScoreLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextScore.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 12)), scoreSpanTextStartIndex, scoreSpanTextStartIndex + useroptiOnalScoreLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), scoreSpanTextStartIndex, scoreSpanTextStartIndex + useroptiOnalScoreLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mTvPassCoursePoints.setVisibility(View.VISIBLE);
        mTvPassCoursePoints.setText(spanTextScore);
        mTvPassCoursePoints.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void goEleSpecWebViewActivity(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        // Passes the plan id, the whole plan and the current term filter to the web view; termId
        // is "-1" while all terms are shown.
        Intent intent = new Intent(activity, EleSpecWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_major_id", userSpecialtyPlanVo.getSpecialtyPlanId());
        bundle.putSerializable("key_user_specialty_plan", userSpecialtyPlanVo);
        bundle.putSerializable("key_stage_id", termId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initView() {
        // Looks up every view the other init steps and handlers use; those steps dereference these
        // fields without null checks.
        mSrlContainer = findViewCall(R.id.sr_el_spec_course_catalog);
        mCommonStateView = findViewCall(R.id.ele_fl_common_state_learning);
        mTVPassDescription = findViewCall(R.id.tv_pass_course_description);
        mTvPassCoursePoints = findViewCall(R.id.tv_pass_course_points);
        mTvGoMap = findViewCall(R.id.tv_go_map);
        mRlSearchConditionTermRoot = findViewCall(R.id.rl_el_spec_search_condition_term);
        mRlSearchConditionCourseRoot = findViewCall(R.id.rl_el_spec_search_condition_course);
        mRlSearchConditionScoreRoot = findViewCall(R.id.rl_el_spec_search_condition_score);
        mIVSearchConditionTerm = findViewCall(R.id.iv_el_spec_search_condition_term);
        mIVSearchConditionCourse = findViewCall(R.id.iv_el_spec_search_condition_course);
        mIVSearchConditionScore = findViewCall(R.id.iv_el_spec_search_condition_score);
        mTvTerm = findViewCall(R.id.tv_el_spec_search_condition_term);
        mTvCourse = findViewCall(R.id.tv_el_spec_search_condition_course);
        mTvScore = findViewCall(R.id.tv_el_spec_search_condition_score);
        mRvCourseCatalog = findViewCall(R.id.rv_el_spec_course_catalog);
        mVDivider = findViewCall(R.id.v_el_spec_divider);
        mVMask = findViewCall(R.id.v_el_spec_mask_view);
        mNsvCommon = findViewCall(R.id.nsv_common);
    }

    public static EscTabCourseCatalogFragment newInstance() {
        // Creates the fragment with no arguments. The plan to show arrives later through the bus
        // events handled below.
        EscTabCourseCatalogFragment fragment = new EscTabCourseCatalogFragment();
        return fragment;
    }

    @Override
    public int getSubPageTitle() {
        return R.string.el_spec_tab_title_course_catalog;
    }

    @Override
    public void onClick(View v) {
        // Opens the shared filter popup for the tapped header, highlighting that header and
        // pointing its arrow up. The search-type string set here comes back in
        // onSearchPopMenuClick to route the choice to the right filter.
        int id = v.getId();
        if (id == R.id.rl_el_spec_search_condition_term) {
            // The term filter can't open until a plan result with terms has filled its options.
            if (typeOfTermList == null || typeOfTermList.size() == 0) {
                return;
            }
            mIVSearchConditionTerm.setImageResource(R.drawable.el_spec_arrow_up);
            mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_14));
            mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mSearchMenuPopupWindow.setSearchType("EL_SPEC_SEARCH_TYPE_TERM");
            mSearchMenuPopupWindow.initPop(typeOfTermList, this);
        } else if (id == R.id.rl_el_spec_search_condition_course) {
            mIVSearchConditionCourse.setImageResource(R.drawable.el_spec_arrow_up);
            mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_14));
            mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mSearchMenuPopupWindow.setSearchType("EL_SPEC_SEARCH_TYPE_COURSE");
            mSearchMenuPopupWindow.initPop(typeOfCourseList, this);
        } else if (id == R.id.rl_el_spec_search_condition_score) {
            mIVSearchConditionScore.setImageResource(R.drawable.el_spec_arrow_up);
            mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_14));
            mSearchMenuPopupWindow.setSearchType("EL_SPEC_SEARCH_TYPE_SCORE_RANGE");
            mSearchMenuPopupWindow.initPop(typeOfScoreRangeList, this);
        }
        // The popup is anchored at the divider, and the mask stays visible until the dismiss
        // listener hides it.
        mSearchMenuPopupWindow.showPopupWindow(mVDivider);
        mVMask.setVisibility(View.VISIBLE);
    }

    private void initSearchMenuPopWindow() {
        // Creates the popup only once; later calls keep the existing instance and its dismiss
        // listener.
        if (mSearchMenuPopupWindow == null) {
            mSearchMenuPopupWindow = new ElSpecSearchConditionPopupWindow(activity);
        }
    }

    @Override
    public void onSearchPopMenuClick(int position, String typeId, String searchType) {
        // Applies a filter pick. Term and score take the typeId passed by the popup, while course
        // type reads the id from its own list at position. The picked id is remembered so a
        // rebuilt list re-marks it, and the catalog reloads from page 0.
        if ("EL_SPEC_SEARCH_TYPE_TERM".equals(searchType)) {
            termId = typeId;
            mTvTerm.setText(typeOfTermList.get(position).getName());
            typeOfTermListSelectId = typeOfTermList.get(position).getTypeId();
            mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_1));
        } else if ("EL_SPEC_SEARCH_TYPE_COURSE".equals(searchType)) {
            isRequired = typeOfCourseList.get(position).getTypeId();
            mTvCourse.setText(typeOfCourseList.get(position).getName());
            mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            typeOfCourseListSelectId = typeOfCourseList.get(position).getTypeId();
        } else if ("EL_SPEC_SEARCH_TYPE_SCORE_RANGE".equals(searchType)) {
            scorerRange = typeId;
            mTvScore.setText(typeOfScoreRangeList.get(position).getName());
            mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            typeOfScoreRangeListSelectId = typeOfScoreRangeList.get(position).getTypeId();
        }
        page = 0;
        clearData();
        requestByCondition();
    }

    private void clearData() {
        // Only a non-empty list is cleared, and then the loading state covers the screen until the
        // next result. An already empty list keeps whatever state is shown.
        if (mDataList.size() != 0) {
            mDataList.clear();
            mCommonStateView.showLoading();
            mNsvCommon.setVisibility(View.VISIBLE);
        }
    }

    private void requestByCondition() {
        // Sends the catalog request for the current filters and page. Without a plan id it only
        // stops the spinner. A termId of "-1" uses the all-terms request; any other value uses the
        // single-term one.
        if (specialtyPlanId == null) {
            if (mSrlContainer != null && mSrlContainer.isRefreshing())
                mSrlContainer.setRefreshing(false);
            return;
        }

        if ("-1".equals(termId)) {
            requestAllTermCourseCatalog(specialtyPlanId, isRequired, scorerRange, page, size);
        } else {
            requestCourseCatalog(specialtyPlanId, termId, isRequired, scorerRange, page, size);
        }
    }

    @ReceiveEvents(name = "el_spec_event_refresh_user_specialty_plan")
    private void request(UserPlanEnrollInfo userPlanEnrollInfo) {
        this.userPlanEnrollInfo = userPlanEnrollInfo;
        setRequestUserSpecialtyPlanVoCondition();

        if (mSubscription1 != null)
            mSubscription1.unsubscribe();
        if (mSubscription2 != null)
            mSubscription2.unsubscribe();
        loadLocalUserSpecialtyPlan();
        requestUserSpecialtyPlanVo();
    }

    private void setRequestUserSpecialtyPlanVoCondition() {
        // Without enroll info the empty state is shown and nothing else changes. Otherwise node
        // id, start year and plan id are copied; a non-blank plan id sets planType 1 and serves as
        // specialtyPlanId until a plan result replaces it.
        if (userPlanEnrollInfo == null) {
            if (mCommonStateView != null && this.getActivity() != null) {
                mCommonStateView.showEmpty();
                mNsvCommon.setVisibility(View.VISIBLE);
            }
            return;
        }

        nodeId = userPlanEnrollInfo.getNodeId();
        startYear = userPlanEnrollInfo.getStartYear();

        planId = userPlanEnrollInfo.getPlanId();
        specialtyPlanId = userPlanEnrollInfo.getPlanId();
        if (!StringUtil.isBlank(planId)) {
            planType = 1;
        } else {
            planType = 0;
        }
        resetRequestCondition();
        clearData();
    }

    private void resetRequestCondition() {
        // Returns every filter value and the page to their defaults and resets the header labels.
        // The term option list is not touched here; plan results with terms rebuild it.
        termId = "-1";
        isRequired = "-1";
        scorerRange = "-1";
        page = 0;
        mTvTerm.setText(getString(R.string.el_spec_search_all_term));
        mTvCourse.setText(getString(R.string.el_spec_search_all_course));
        mTvScore.setText(getString(R.string.el_spec_search_all_score));
        clearSelectedStatus();
    }

    private void clearSelectedStatus() {
        // Selects the first entry of the course-type and score lists and clears the rest, matching
        // the "-1" defaults just set.
        int i = 0;
        for (i = 0; i < typeOfCourseList.size(); i++) {
            if (i == 0) {
                typeOfCourseList.get(i).setSelected(true);
            } else {
                typeOfCourseList.get(i).setSelected(false);
            }
        }
        for (i = 0; i < typeOfScoreRangeList.size(); i++) {
            if (i == 0) {
                typeOfScoreRangeList.get(i).setSelected(true);
            } else {
                typeOfScoreRangeList.get(i).setSelected(false);
            }
        }
    }


    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // On each onReadyResume call, the catalog reloads from page 0 through the same path as a
        // swipe refresh.
        page = 0;
        refreshData();
    }


    @ReceiveEvents(name = "el_spec_event_load_local_user_specialty_plan")
    private void loadLocalData(UserPlanEnrollInfo userPlanEnrollInfo) {
        this.userPlanEnrollInfo = userPlanEnrollInfo;
        setRequestUserSpecialtyPlanVoCondition();
        if (mSubscription1 != null) {
            mSubscription1.unsubscribe();
            mSubscription1 = null;
        }

        if (mSubscription2 != null) {
            mSubscription2.unsubscribe();
            mSubscription2 = null;
        }
        loadLocalUserSpecialtyPlan();
    }

    private void loadLocalUserSpecialtyPlan() {

        String specialtyPlanIdTemp = "";
        if (planType == 1) {
            specialtyPlanIdTemp = planId;
        }
        final String finalSpecialtyPlanIdTemp = specialtyPlanIdTemp;

        // defer builds the store observable at subscription time, reading the node id, start year
        // and plan id set just before.
        mSubscription1 = Observable.defer(new Func0<Observable<UserSpecialtyPlanVo>>() {
            @Override
            public Observable<UserSpecialtyPlanVo> call() {
                return UserSpecialtyPlanVoStore.get().bindUserSpecialtyPlan(nodeId, startYear, finalSpecialtyPlanIdTemp);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserSpecialtyPlanVo>() {
            @Override
            public void call(UserSpecialtyPlanVo userSpecialtyPlanVo) {
                // Results that arrive after the views or the activity are gone, and null plans,
                // are dropped.
                if (mCommonStateView == null || EscTabCourseCatalogFragment.this.getActivity() == null || userSpecialtyPlanVo == null) {
                    return;
                }
                mUserSpecialtyPlanVo = userSpecialtyPlanVo;
                EventBus.postEvent("el_spec_event_request_user_specialty_vo_success", userSpecialtyPlanVo);
                EventBus.postEvent("el_spec_event_refresh_logo", userSpecialtyPlanVo);
                try {
                    setPassDescriptionSpan(userSpecialtyPlanVo);
                } catch (Exception e) {
                    Ln.e(e.getMessage());
                }
                specialtyPlanId = userSpecialtyPlanVo.getSpecialtyPlanId();
                if (userSpecialtyPlanVo.getTerms() != null && userSpecialtyPlanVo.getTerms().size() > 0) {
                    initSearchTyeTerm(userSpecialtyPlanVo.getTerms());
                }
                // The previous cached catalog subscription is cancelled first, so only one cached
                // catalog stream is live per plan emission.
                if (mSubscription2 != null) {
                    mSubscription2.unsubscribe();
                    mSubscription2 = null;
                }
                loadLocalCourseCatalog(specialtyPlanId, termId, isRequired, scorerRange);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
                EventBus.postEvent("el_spec_event_hidden_loading", throwable.getMessage());
            }
        });
    }

    private void loadLocalCourseCatalog(final String specialtyPlanId, final String termId, final String isRequired, final String scorerRange) {
        // Reads cached catalog data for the given filters on the IO scheduler and applies it on
        // the main thread through showContent.
        mSubscription2 = Observable.defer(new Func0<Observable<PagerResultSpecialtyPlanCourseDetailVo>>() {
            @Override
            public Observable<PagerResultSpecialtyPlanCourseDetailVo> call() {
                return PagerResultSpecialtyPlanCourseDetailVoStore.get().bindCourseCatalog(specialtyPlanId, termId, isRequired, scorerRange);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultSpecialtyPlanCourseDetailVo>() {
                    @Override
                    public void call(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo) {
                        // Empty cache results are skipped, so an empty cache never puts up the
                        // empty state.
                        if (pagerResultSpecialtyPlanCourseDetailVo != null && !pagerResultSpecialtyPlanCourseDetailVo.getItems().isEmpty()) {
                            showContent(pagerResultSpecialtyPlanCourseDetailVo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }


    @Override
    public void onBottomLoadMoreClick() {
        // A footer tap retries only after a failure (state 1). page is unchanged, so the same page
        // is requested again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestByCondition();
        }
    }

    @Override
    public void onRefresh() {
        // Starts over at page 0, forces the spinner on if it isn't already showing, then reloads
        // the plan and catalog.
        page = 0;
        if (!mSrlContainer.isRefreshing())
            mSrlContainer.setRefreshing(true);
        refreshData();
    }

    private void refreshData() {
        // With enroll info, the plan is reloaded, and that reload requests the catalog. Without
        // it, only the catalog is requested, which stops at once if no plan id is known.
        if (userPlanEnrollInfo != null) {
            requestUserSpecialtyPlanVo();
        } else {
            requestByCondition();
        }
    }

    /**
     * An enrolment state change reloads the plan so the enrolled flag, the summaries and the list
     * follow it.
     */
    @ReceiveEvents(name = "ELENROLL_STATE_CHANGE")
    private void requestUserSpecialtyPlanVoAgain() {
        requestUserSpecialtyPlanVo();
    }
}
