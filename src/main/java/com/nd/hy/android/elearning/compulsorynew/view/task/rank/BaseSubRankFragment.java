/*
 * Shows one user's weekly or monthly learning rank page: up to three rows of rank and rank change
 * (company, department, job level) and a line chart of average study hours. After the views are
 * set up, two database loaders filtered by user id and page type feed the rows and the chart
 * through their listeners, while two API requests for the same page type run in parallel. The
 * rank-change request's result and errors drive the loading, empty and error states. Chart data is
 * built in an order that matters: generateValues fills the point tables and axis labels,
 * resetViewport sizes the view from the new Y maximum, and generateData builds the lines.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.excption.BizException;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.TaskRankListActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FastClickUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.widget.RankChangeRelativeLayout;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class BaseSubRankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The chosen period; intData maps WEEK to page type 1 and MONTH to 2, and that number selects
     * the database rows, the API query and the chart width.
     */
    public enum StudyReportType {
        WEEK,
        MONTH,
    }

    View mSpRlCompany;
    RankChangeRelativeLayout mRlCompany;
    View mSpRlDepartment;
    RankChangeRelativeLayout mRlDepartment;
    View mSpRlLevel;
    RankChangeRelativeLayout mRlLevel;
    LineChartView mLineChart;
    RelativeLayout mVgEmptyContainer;
    ProgressBar mProgressBar;
    ImageView mIvStatus;
    TextView mTvRetry;
    TextView mTvEmpty;
    private LineChartData data;
    /**
     * Points per line in week mode; the viewport's right edge becomes 6.5, so the seventh point at
     * x=6 has half a unit of margin.
     */
    private int numberOfPoints = 7;
    /**
     * Points per line in month mode; X labels are placed every five points, at 0, 5, ... 30.
     */
    private int numberOfPointsMonth = 30;
    int numberOfLines = 3;
    /**
     * Top of the Y axis, 70 until report data arrives; generateValues then replaces it from the
     * largest whole hour value, and setAxisValue creates one Y label for each integer from 0
     * through this value.
     */
    private int mYmaxLine = 70;
    /**
     * Week values indexed [line][day], all zero until generateValues allocates and fills a fresh
     * table; the month table below works the same way with 30 columns.
     */
    float[][] randomNumbersTab = new float[numberOfLines][numberOfPoints];
    float[][] randomNumbersTabMonth = new float[numberOfLines][numberOfPointsMonth];
    /**
     * 1 for week, 2 for month, set by intData before any query or viewport uses it.
     */
    int pageType = 1;
    /**
     * Set by the rank-change error callback; true only for a BizException of network kind, and it
     * picks the text and icon in showErr.
     */
    boolean isNetWoriErr;
    /**
     * Latest list delivered by the rank-change loader, stored even when it is null or empty.
     */
    List<RankChangeinfo> mRankChangeinfoList;

    /**
     * Read from the fragment arguments under the same key newInstance writes; intData switches on
     * it, so a null value there throws NullPointerException.
     */
    @Restore("report_type")
    StudyReportType type;

    /**
     * Passes the period through the argument bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static BaseSubRankFragment newInstance(StudyReportType type) {
        BaseSubRankFragment bsr = new BaseSubRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("report_type", type);
        bsr.setArguments(bundle);
        return bsr;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_fra_task_rank_sub_page;
    }

    /**
     * Order matters: intData must set pageType before initView sizes the viewport and before the
     * loaders and requests filter by it, and views must be found before listeners, the loading
     * state or loader callbacks touch them.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        intData();
        initView();
        bindListener();
        showLoading();
        // Loaders start before the API calls; the loader listeners are the only code here that
        // fills the rows and the chart.
        initLocalRankchangeData();
        initLocalStudyRankReportData();
        // Both requests run at once; only remotRankchange reacts to its result or failure, since
        // the study report callbacks are empty.
        remoteStudyRankReport();
        remotRankchange();
    }

    /**
     * Puts the status area into its loading form: spinner on, waiting text, status icon and retry
     * text hidden.
     */
    private void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
        mIvStatus.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.GONE);
    }

    /**
     * Hides the whole status container after 300 ms, through a Handler on the calling thread's
     * looper.
     */
    private void hideLoading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached or its views gone by the time the delay ends, so
                // the runnable returns instead of touching them.
                if (getActivity() == null || mVgEmptyContainer == null) {
                    return;
                }
                mVgEmptyContainer.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * After 350 ms, 50 ms later than a pending hideLoading, replaces the spinner with a two-line
     * message (a title and a smaller, coloured hint), a status icon and the retry text.
     */
    protected void showErr(final boolean isNetWorErr) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same detach guard as hideLoading, with the progress bar as the view that is
                // checked.
                if (getActivity() == null || mProgressBar == null) {
                    return;
                }
                mProgressBar.setVisibility(View.INVISIBLE);
                SpannableStringBuilder sb;
                if (isNetWorErr) {
                    sb = new SpannableStringBuilder(getActivity().getResources()
                            .getString(R.string.ele_fnew_net_work_err));
                    sb.append("\n");
                    SpannableString subText = new SpannableString(getActivity().getResources().getString(R.string
                            .ele_fnew_seems_to_be_in_strange_place));
                    // The hint line is scaled to 86% of the title size and tinted color4 over its
                    // full length.
                    subText.setSpan(new RelativeSizeSpan(0.86F), 0, subText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0,
                            subText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append(subText);
                    // Network-kind failures get the network icon and text; any other failure gets
                    // the load-failure icon and text.
                    mIvStatus.setImageResource(R.drawable.general_not_icon_network);
                } else {
                    sb = new SpannableStringBuilder(getActivity().getResources().getString(R.string
                            .ele_fnew_load_fail));
                    sb.append("\n");
                    SpannableString subText = new SpannableString(getActivity().getResources().getString(R.string
                            .ele_fnew_network_error_2));
                    subText.setSpan(new RelativeSizeSpan(0.86F), 0, subText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0,
                            subText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append(subText);
                    mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
                }
                mTvEmpty.setText(sb);
                mIvStatus.setVisibility(View.VISIBLE);
                mTvRetry.setVisibility(View.VISIBLE);
            }
        }, 350);
    }

    /**
     * Converts the period into the numeric page type used by the queries and the chart layout.
     */
    protected void intData() {
        switch (type) {
            case WEEK:
                pageType = 1;
                break;
            case MONTH:
                pageType = 2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A second tap within FastClickUtils' interval is dropped, so a quick double tap opens the
        // detail screen once.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        // The tag is the RankChangeinfo that setViewData stored on the row; it is read before the
        // id check and is not used for the retry view.
        RankChangeinfo rankChangeinfo = (RankChangeinfo) v.getTag();
        final int id = v.getId();
        if (id == R.id.rl_company || id == R.id.rl_department || id == R.id.rl_level) {
            // A row that never received data has no tag, so tapping it does nothing; the activity
            // check covers a detached fragment.
            if (rankChangeinfo == null || getActivity() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), TaskRankListActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen gets the single-task flag set to false and the row's rank info; an
            // analytics event then records which of the three ranks was opened.
            bundle.putBoolean("is_single_task_rank", false);
            bundle.putSerializable("all_task_rank_change_info", rankChangeinfo);
            intent.putExtras(bundle);
            startActivity(intent);
            if (id == R.id.rl_company) {
                AnalyticsUtils.eventRankDetail(getActivity(), getString(R.string.ele_fnew_rank_detail_company));
            } else if (id == R.id.rl_department) {
                AnalyticsUtils.eventRankDetail(getActivity(), getString(R.string.ele_fnew_rank_detail_dept));
            } else {
                AnalyticsUtils.eventRankDetail(getActivity(), getString(R.string.ele_fnew_rank_detail_level));
            }
        } else if (R.id.tv_retry == id) {
            showLoading();
            remoteStudyRankReport();
            remotRankchange();
        }
    }

    /**
     * Looks up every view by id; this must run before bindListener and before any loader callback,
     * because those dereference these fields.
     */
    protected void initView() {
        mSpRlDepartment = getViewWithoutButterKnife(R.id.sp_rl_department);
        mSpRlCompany = getViewWithoutButterKnife(R.id.sp_rl_company);
        mSpRlLevel = getViewWithoutButterKnife(R.id.sp_rl_level);
        mVgEmptyContainer = (RelativeLayout) getViewWithoutButterKnife(R.id.vg_empty_container);
        mTvEmpty = (TextView) getViewWithoutButterKnife(R.id.tv_empty);
        mProgressBar = (ProgressBar) getViewWithoutButterKnife(R.id.pb_empty_loader);
        mIvStatus = (ImageView) getViewWithoutButterKnife(R.id.iv_status);
        mTvRetry = (TextView) getViewWithoutButterKnife(R.id.tv_retry);

        mRlCompany = (RankChangeRelativeLayout) getViewWithoutButterKnife(R.id.rl_company);
        mRlDepartment = (RankChangeRelativeLayout) getViewWithoutButterKnife(R.id.rl_department);
        mRlLevel = (RankChangeRelativeLayout) getViewWithoutButterKnife(R.id.rl_level);
        mLineChart = (LineChartView) getViewWithoutButterKnife(R.id.line_chart);
        // Automatic viewport calculation is off, so the chart shows only the range set in
        // resetViewport; touch interaction and zoom are off so that range stays fixed.
        mLineChart.setViewportCalculationEnabled(false);
        mLineChart.setInteractive(false);
        mLineChart.setZoomEnabled(false);
        // Sizes an empty chart using the default Y top of 70 before any data arrives.
        resetViewport();
    }

    protected void bindListener() {
        mRlCompany.setOnClickListener(this);
        mRlDepartment.setOnClickListener(this);
        mRlLevel.setOnClickListener(this);
        mTvRetry.setOnClickListener(this);
    }

    /**
     * Shows and fills one row by rank type: 1 company, 2 department, 3 job level, each with its
     * own text colour; any other type is ignored.
     */
    protected void setViewData(RankChangeinfo rankChangeinfo) {
        switch (rankChangeinfo.getRankType()) {
            case 1:
                mRlCompany.setVisibility(View.VISIBLE);
                mSpRlCompany.setVisibility(View.VISIBLE);
                mRlCompany.setTvName(getString(R.string.ele_fnew_all_company));
                setCommonDate(mRlCompany, rankChangeinfo);
                mRlCompany.setTvRankNumColor(getResources().getColor(R.color.color20));
                mRlCompany.setTvChangeNumColor(getResources().getColor(R.color.color20));
                // The tag is what makes the row respond in onClick and carries its data to the
                // detail screen.
                mRlCompany.setTag(rankChangeinfo);
                break;
            case 2:
                mRlDepartment.setVisibility(View.VISIBLE);
                mSpRlDepartment.setVisibility(View.VISIBLE);
                mRlDepartment.setTvName(getString(R.string.ele_fnew_all_department));
                setCommonDate(mRlDepartment, rankChangeinfo);
                mRlDepartment.setTvRankNumColor(getResources().getColor(R.color.color16));
                mRlDepartment.setTvChangeNumColor(getResources().getColor(R.color.color16));
                mRlDepartment.setTag(rankChangeinfo);
                break;
            case 3:
                mRlLevel.setVisibility(View.VISIBLE);
                mSpRlLevel.setVisibility(View.VISIBLE);
                mRlLevel.setTvName(getString(R.string.ele_fnew_job_level));
                setCommonDate(mRlLevel, rankChangeinfo);
                mRlLevel.setTvRankNumColor(getResources().getColor(R.color.color14));
                mRlLevel.setTvChangeNumColor(getResources().getColor(R.color.color14));
                mRlLevel.setTag(rankChangeinfo);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the total people count, the rank and the direction of change that all three rows
     * share.
     */
    protected void setCommonDate(RankChangeRelativeLayout rlCompany, RankChangeinfo rankChangeinfo) {
        rlCompany.setTvNum(String.format(getString(R.string.ele_fnew_num_people), "" + rankChangeinfo
                .getUserTotal()));
        rlCompany.setTvRankNum("" + rankChangeinfo.getRankNum());
        // A positive change is a rise: for example 4 shows "4" with the up arrow and the up text.
        if (rankChangeinfo.getUpOrDown() > 0) {
            rlCompany.setTvChangeNum("" + rankChangeinfo.getUpOrDown());
            rlCompany.setIvImageResource(R.drawable.elearning_task_icon_arrow1);
            rlCompany.setIvImageVisibility(View.VISIBLE);
            rlCompany.setTvChangeValue(getString(R.string.ele_fnew_up));
        } else if (rankChangeinfo.getUpOrDown() == 0) {
            // No change shows a dash, the keep text and no arrow.
            rlCompany.setTvChangeNum("—");
            rlCompany.setTvChangeValue(getString(R.string.ele_fnew_keep));
            rlCompany.setIvImageVisibility(View.GONE);
        } else {
            // A negative change is shown as its magnitude: for example -3 shows "3" with the down
            // arrow and the down text.
            rlCompany.setTvChangeNum("" + rankChangeinfo.getUpOrDown() * -1);
            rlCompany.setIvImageResource(R.drawable.elearning_task_icon_arrow2);
            rlCompany.setIvImageVisibility(View.VISIBLE);
            rlCompany.setTvChangeValue(getString(R.string.ele_fnew_down));
        }
    }

    /**
     * Starts a database loader for this user's rank-change rows of the current page type,
     * delivering to mRankChangeLoaderListener.
     */
    protected void initLocalRankchangeData() {
        ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userId", UCManagerUtil.INSTANCE.getUserId());
        providerCriteria.addEq("rank_change_type", pageType);
        final DbBasicListLoader<RankChangeinfo> loader = new DbBasicListLoader<>(RankChangeinfo.class,
                mRankChangeLoaderListener, providerCriteria);
        getLoaderManager().restartLoader(genLoaderId(), null, loader);
    }

    /**
     * Rank-change request failures since the last request, reset in remotRankchange; it lets the
     * loader listener tell "nothing cached yet" from "request failed".
     */
    private int mReqConError = 0;
    IUpdateListener<List<RankChangeinfo>> mRankChangeLoaderListener = new IUpdateListener<List<RankChangeinfo>>() {
        @Override
        public void onUpdate(List<RankChangeinfo> items) {
            // Kept before the detach check, so the latest list is stored even when the views are
            // gone.
            mRankChangeinfoList = items;
            if (getActivity() == null || mRlCompany == null) {
                return;
            }
            // Empty result: while no request has failed, the loading state stays so a later result
            // can still fill it; after a failure the error state is shown.
            if (items == null || items.isEmpty()) {
                if (mReqConError > 0) {
                    showErr(isNetWoriErr);
                }
                return;
            }
            // All rows and separators are hidden first so any rank type absent from this list
            // stays hidden; each item then shows its own row, and a repeated type overwrites the
            // earlier one.
            hideLoading();
            mRlCompany.setVisibility(View.GONE);
            mRlDepartment.setVisibility(View.GONE);
            mRlLevel.setVisibility(View.GONE);
            mSpRlDepartment.setVisibility(View.GONE);
            mSpRlCompany.setVisibility(View.GONE);
            mSpRlLevel.setVisibility(View.GONE);
            for (RankChangeinfo rankChangeinfo : items) {
                setViewData(rankChangeinfo);
            }
        }
    };

    /**
     * Requests rank changes for the page type; a result of 0 empties the page, other results
     * change nothing here, and failures are counted, classified and may show the error state.
     */
    protected void remotRankchange() {
        // Cleared so failures from an earlier attempt do not make the loader listener show an
        // error for this one.
        mReqConError = 0;
        bindLifecycle(getDataLayer().getApiService().getRankChange(pageType)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer data) {
                // A result of 0 means an empty page: the status area is hidden, then every row and
                // separator.
                if (data == 0) {
                    hideLoading();
                    if (getActivity() == null || mRlCompany == null) {
                        return;
                    }
                    mRlCompany.setVisibility(View.GONE);
                    mRlDepartment.setVisibility(View.GONE);
                    mRlLevel.setVisibility(View.GONE);
                    mSpRlDepartment.setVisibility(View.GONE);
                    mSpRlCompany.setVisibility(View.GONE);
                    mSpRlLevel.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable.getMessage());
                showMessage(throwable.getMessage());
                // Counted before anything is shown, so a later empty loader result also switches
                // to the error state.
                mReqConError++;
                // Only a BizException whose error kind is RetrofitError NETWORK counts as a
                // network error; every other throwable uses the general failure text.
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                        isNetWoriErr = true;
                    } else {
                        isNetWoriErr = false;
                    }
                } else {
                    isNetWoriErr = false;
                }
                // Shown directly only after onReadyResume has run; earlier failures rely on the
                // loader listener's mReqConError check, and this flag is never cleared in this
                // class.
                if (iSonResume) {
                    showErr(isNetWoriErr);
                }
            }
        });
    }

    /**
     * Re-applies the viewport so it takes up the mYmaxLine just computed by generateValues.
     */
    private void reset() {
        resetViewport();
    }

    /**
     * Starts a database loader for this user's study report rows of the current page type; its
     * listener redraws the chart.
     */
    public void initLocalStudyRankReportData() {
        ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userId", UCManagerUtil.INSTANCE.getUserId());
        providerCriteria.addEq("ReportType", pageType);
        final DbBasicListLoader<RankReportInfo> loader = new DbBasicListLoader<>(RankReportInfo.class,
                mStudyRankReportLoaderListener, providerCriteria);
        getLoaderManager().restartLoader(genLoaderId(), null, loader);
    }

    IUpdateListener<List<RankReportInfo>> mStudyRankReportLoaderListener = new IUpdateListener<List<RankReportInfo>>() {
        @Override
        public void onUpdate(List<RankReportInfo> items) {
            if (mLineChart == null) {
                return;
            }
            // No rows: lines are drawn with no points, and the viewport and axis labels keep their
            // previous values.
            if (items == null || items.size() == 0) {
                generateData(true);
                return;
            }
            // generateValues updates mYmaxLine and the axis lists, reset then sizes the viewport,
            // and generateData builds lines that use those labels.
            generateValues(items);
            reset();
            generateData(false);
        }
    };

    /**
     * Requests the study report for the page type; both callbacks are empty, so neither the result
     * nor a failure changes the UI here.
     */
    protected void remoteStudyRankReport() {
        bindLifecycle(getDataLayer().getApiService().getStudyRankReport(pageType)).subscribe(new Action1<List<RankReportInfo>>() {
            @Override
            public void call(List<RankReportInfo> rankReportInfos) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    // MARK: - line chart

    /**
     * Sets the viewport of the LineChartView from the current maximum Y value and page type.
     */
    private void resetViewport() {
        final Viewport v = new Viewport(mLineChart.getMaximumViewport());
        v.bottom = 0;
        v.top = mYmaxLine;
        v.left = 0;
        if (pageType == 1) {
            // Week: 7 points give a right edge of 6.5, half a unit past the last point at x=6.
            v.right = (float) (numberOfPoints - 1 + 0.5);
        } else {
            // Month: right edge 32, leaving room past the last point at x=29.
            v.right = numberOfPointsMonth + 2;
        }
        mLineChart.setMaximumViewport(v);
        mLineChart.setCurrentViewport(v);
    }

    /**
     * Fills the chart value tables from the report data and updates the Y axis maximum and axis labels.
     */
    private void generateValues(List<RankReportInfo> items) {
        // Largest value seen, truncated to int, for example 3.9 counts as 3; stays 0 when no item
        // has data.
        int maxYdate = 0;
        if (pageType == 1) {
            randomNumbersTab = new float[numberOfLines][numberOfPoints];
            // Uses up to numberOfLines (3) reports; lines without a stored report stay at 0.
            // Report i becomes line i, coloured in generateData by its index.
            for (int i = 0; i < numberOfLines && i < items.size(); ++i) {
                RankReportInfo rankReportInfo = items.get(i);
                List<RankReportInfo.RankReportItem> listRankReport = rankReportInfo.getListRankReport();
                rankReportInfo.getType();
                if (listRankReport != null) {
                    for (int j = 0; j < numberOfPoints; ++j) {
                        if (listRankReport.size() <= j) {
                            continue;
                        }
                        RankReportInfo.RankReportItem rankReportItem = listRankReport.get(j);
                        if (rankReportItem != null) {
                            randomNumbersTab[i][j] = rankReportItem.getAvgHours();
                            // The cast truncates, so for values 2.7 and 3.2 the maximum becomes 3.
                            if ((int) randomNumbersTab[i][j] > maxYdate) {
                                maxYdate = (int) randomNumbersTab[i][j];
                            }
                        }
                    }
                }
            }
        } else {
            randomNumbersTabMonth = new float[numberOfLines][numberOfPointsMonth];
            for (int i = 0; i < numberOfLines && i < items.size(); ++i) {
                RankReportInfo rankReportInfo = items.get(i);
                List<RankReportInfo.RankReportItem> listRankReport = rankReportInfo.getListRankReport();
                rankReportInfo.getType();
                if (listRankReport != null) {
                    for (int j = 0; j < numberOfPointsMonth; ++j) {
                        if (listRankReport.size() <= j) {
                            continue;
                        }
                        RankReportInfo.RankReportItem rankReportItem = listRankReport.get(j);
                        if (rankReportItem != null) {
                            randomNumbersTabMonth[i][j] = rankReportItem.getAvgHours();
                            if ((int) randomNumbersTabMonth[i][j] > maxYdate) {
                                maxYdate = (int) randomNumbersTabMonth[i][j];
                            }
                        }
                    }
                }
            }
        }

        // ReportHelper turns the largest whole hour count into the Y top, which also bounds the Y
        // labels built next.
        mYmaxLine = ReportHelper.setMacLine(maxYdate);
        setAxisValue(items);
    }

    /**
     * Axis labels rebuilt by setAxisValue and read by generateData, so a redraw without new values
     * reuses the last labels.
     */
    List<AxisValue> mXaxisValues = new ArrayList<>();
    List<AxisValue> mYaxisValues = new ArrayList<>();

    /**
     * Builds X labels from the dates of the first report and Y labels for 0 through mYmaxLine;
     * synchronized on the fragment.
     */
    private synchronized void setAxisValue(List<RankReportInfo> items) {
        mXaxisValues.clear();
        mYaxisValues.clear();
        // Stays null when there is no first report or it has no item list, which leaves every X
        // label blank.
        List<RankReportInfo.RankReportItem> listRankReport = null;
        if (items != null && items.size() > 0) {
            RankReportInfo rankReportInfo = items.get(0);
            if (rankReportInfo != null && rankReportInfo.getListRankReport() != null) {
                listRankReport = rankReportInfo.getListRankReport();
            }
        }
        // Week: one label per point at x=0..6, blank past the end of the list.
        if (pageType == 1) {
            for (int j = 0; j < numberOfPoints; ++j) {
                String dateStr = "";
                if (listRankReport != null && listRankReport.size() > j) {
                    RankReportInfo.RankReportItem rankReportItem = listRankReport.get(j);
                    String date = rankReportItem.getDate();
                    dateStr = TimeFormat.formatToMd(date);
                }
                mXaxisValues.add(new AxisValue(j).setLabel(dateStr));
            }
        } else {
            // month view: one X label every five days
            for (int j = 0; j < numberOfPoints; ++j) {
                String dateStr = "";
                int num = 0;
                if (listRankReport != null && listRankReport.size() > 0
                        && listRankReport.size() >= j * 5) {
                    RankReportInfo.RankReportItem rankReportItem;
                    // Month labels sit at j*5 for j=0..6: when the list size equals j*5 the last
                    // item is used, for example size 30 and j=6 gives item 29 at x=29; when the
                    // list is shorter than j*5 the label is blank at x=0.
                    if (listRankReport.size() == j * 5) {
                        rankReportItem = listRankReport.get(j * 5 - 1);
                        num = j * 5 - 1;
                    } else {
                        num = j * 5;
                        rankReportItem = listRankReport.get(j * 5);
                    }
                    String date = rankReportItem.getDate();
                    dateStr = TimeFormat.formatToMd(date);
                }
                // num is the label's x position and stays 0 when no date was read.
                mXaxisValues.add(new AxisValue(num).setLabel(dateStr));
            }
        }

        // One Y label per integer, inclusive: a top of 5 gives the six labels 0 to 5.
        for (int i = 0; i <= mYmaxLine; ++i) {
            mYaxisValues.add(new AxisValue(i).setLabel(i + ""));
        }
    }

    /**
     * Builds three lines from the current page type's table; when netHasData is true every line
     * has no points, which is how an empty report is drawn.
     */
    private void generateData(boolean netHasData) {
        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            // Each point uses the column index as x and the stored hours as y.
            if (!netHasData) {
                if (pageType == 1) {
                    for (int j = 0; j < numberOfPoints; ++j) {
                        values.add(new PointValue(j, randomNumbersTab[i][j]));
                    }
                } else {
                    for (int j = 0; j < numberOfPointsMonth; ++j) {
                        values.add(new PointValue(j, randomNumbersTabMonth[i][j]));
                    }
                }

            }
            Line line = new Line(values);
            int color;
            // The line index picks the colour: 0 color6, 1 color12, 2 color3, matching the order
            // of reports in generateValues.
            if (i == 0) {
                color = getResources().getColor(R.color.color6);
            } else if (i == 1) {
                color = getResources().getColor(R.color.color12);
            } else {
                color = getResources().getColor(R.color.color3);
            }
            line.setColor(color);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            if (pointsHaveDifferentColor) {
                line.setPointColor(color);
            }
            lines.add(line);
        }

        // A new LineChartData replaces the chart's previous data on every call.
        data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis().setHasLines(true);
            Axis axisY = new Axis().setHasLines(true);
            axisX.setHasSeparationLine(true);
            axisY.setValues(mYaxisValues);
            axisX.setValues(mXaxisValues);
            axisX.setTextColor(getResources().getColor(R.color.color1));
            axisY.setTextColor(getResources().getColor(R.color.color1));
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        mLineChart.setLineChartData(data);

    }

    /**
     * Style flags applied to every line and the axes in generateData; nothing in this class
     * changes them after initialisation.
     */
    private boolean hasAxes = true;
    private boolean hasLines = true;
    private boolean hasPoints = false;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private boolean pointsHaveDifferentColor;
    /**
     * Set in onReadyResume; gates whether the rank-change error callback shows the error state
     * directly.
     */
    boolean iSonResume = false;

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        iSonResume = true;
    }
}
