/*
 * Shows a user's weekly and monthly average-hours reports as two line charts. In portrait it adds
 * a week/month tab pager of sub-fragments, and in landscape it shows a full-screen chart.
 * afterCreate wires the views, then starts two database loaders, report type 1 for the week and 2
 * for the month. Each loader's listener fills a per-line value table, derives the Y ceiling,
 * rebuilds the axis labels, resets the viewport and pushes new LineChartData into its chart.
 * Selecting a pager tab swaps which chart is visible. Orientation, checked 300 ms after creation
 * and on each configuration change, decides whether the portrait or the landscape container is
 * visible.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FastClickUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FirstIntoChartViewCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.widget.SimpleHeader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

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

/**
 * Registers itself as the click listener for the portrait header's left button, and reacts to
 * orientation changes without being recreated through onConfigurationChanged.
 */
public class TaskRankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Portrait and landscape containers; initScreen and onConfigurationChanged keep one of them
     * visible and the other GONE.
     */
    RelativeLayout mRlLandscape;
    LinearLayout mLlPortrait;

    private PagerAdapter mPagerAdapter;

    //图表
    LineChartView mLineChart;
    /**
     * Month chart; it is shown only when a pager tab other than position 0 is selected, otherwise
     * the week chart mLineChart is shown.
     */
    LineChartView mLineChartViewMonth;
    SimpleHeader mEleSimpleHeader;
    /**
     * Landscape header starts GONE and is slid in or out by tapping the landscape container.
     */
    SimpleHeader mEleSimpleHeaderLand;
    TabLayout mSlTab;
    ViewPager mViewPager;
    /**
     * Both animations are loaded in initView, and a fresh listener is attached on each tap.
     */
    Animation translateAnimationIn;
    Animation translateAnimationOut;
    /**
     * isInfoIng is true while the slide-in runs and isOutIng while the slide-out runs; taps are
     * ignored while either is set, so the two animations never overlap.
     */
    boolean isInfoIng = false;
    boolean isOutIng = false;

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from it here.
     */
    public static TaskRankFragment newInstance() {

        Bundle args = new Bundle();

        TaskRankFragment fragment = new TaskRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_rank;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because it assigns the chart fields and axis lists that the
        // loader listeners draw into; the week loader is started before the month loader.
        initView();
        bindListener();
        initLocalStudyRankReportData();
        initLocalStudyRankReportMonthData();

        // Shows the rotate-to-landscape hint only once per user ID, because the flag keyed by that
        // ID is saved as true right after the hint is shown.
        if (!FirstIntoChartViewCache.getIsFirstIntoChart("" + UCManagerUtil.INSTANCE.getUserId())) {
            showMessageIcon(R.drawable.elearning_task_icon_screen, getString(R.string.ele_fnew_can_land_see_report));
            FirstIntoChartViewCache.save("" + UCManagerUtil.INSTANCE.getUserId(), true);
        }

        // Layout is checked after a 300 ms delay; the guard skips it if the fragment has detached
        // or its views were never bound by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || mLlPortrait == null) {
                    return;
                }
                initScreen();
            }
        }, 300);
    }

    private void initScreen() {
        if (getActivity() == null || mLlPortrait == null) {
            return;
        }
        try {
            // Orientation is inferred by comparing the display's pixel width and height, so a
            // 1920x1080 display counts as landscape and 1080x1920 as portrait; equal sides fall to
            // portrait.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            if (width > height)  {//横屏
                mLlPortrait.setVisibility(View.GONE);
                mRlLandscape.setVisibility(View.VISIBLE);
            } else { //竖屏
                mLlPortrait.setVisibility(View.VISIBLE);
                mRlLandscape.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            Ln.e(e);
        }
    }

    private void bindListener() {
        // Tapping anywhere on the landscape container toggles the landscape header.
        mRlLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped before any animation state is checked.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (mEleSimpleHeaderLand == null) {
                    return;
                }
                if (isInfoIng || isOutIng) {
                    return;
                }
                // A visible header slides out and becomes GONE only in onAnimationEnd, so it stays
                // drawn while it moves out.
                if (mEleSimpleHeaderLand.getVisibility() == View.VISIBLE) {
                    mEleSimpleHeaderLand.startAnimation(translateAnimationOut);
                    translateAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isOutIng = true;
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mEleSimpleHeaderLand.setVisibility(View.GONE);
                            isOutIng = false;
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                } else {
                    // The header is made visible before the slide-in starts, so the animation is
                    // drawn from its first frame.
                    mEleSimpleHeaderLand.setVisibility(View.VISIBLE);
                    mEleSimpleHeaderLand.startAnimation(translateAnimationIn);
                    translateAnimationIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isInfoIng = true;
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isInfoIng = false;
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds every view by id, configures both charts and the pager, and sets the initial viewports
     * and animations.
     */
    private void initView() {
        mRlLandscape = (RelativeLayout) getViewWithoutButterKnife(R.id.rl_landscape);
        mLlPortrait = (LinearLayout) getViewWithoutButterKnife(R.id.ll_portrait);
        mLineChart = (LineChartView) getViewWithoutButterKnife(R.id.line_chart);
        mLineChartViewMonth = (LineChartView) getViewWithoutButterKnife(R.id.line_chart_month);
        mEleSimpleHeaderLand = (SimpleHeader) getViewWithoutButterKnife(R.id.ele_simple_header_land);
        mEleSimpleHeaderLand.setCenterText(getString(R.string.ele_fnew_study_report));
        mEleSimpleHeaderLand.setVisibility(View.GONE);
        // The landscape back button does not finish the activity; it posts the "ele_f_land_back"
        // event on the EventBus.
        mEleSimpleHeaderLand.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                EventBus.postEvent("ele_f_land_back");
            }
        });
        // Automatic viewport calculation is turned off so that the viewport set in resetViewport
        // is kept; touch interaction and zoom are disabled as well.
        mLineChart.setViewportCalculationEnabled(false);
        mLineChart.setInteractive(false);
        mLineChart.setZoomEnabled(false);
        mLineChartViewMonth.setViewportCalculationEnabled(false);
        mLineChartViewMonth.setInteractive(false);
        mLineChartViewMonth.setZoomEnabled(false);

        // The week chart starts visible because the pager opens on position 0.
        mLineChart.setVisibility(View.VISIBLE);
        mLineChartViewMonth.setVisibility(View.GONE);
        mEleSimpleHeader = (SimpleHeader) getViewWithoutButterKnife(R.id.ele_simple_header);
        mSlTab = (TabLayout) getViewWithoutButterKnife(R.id.sl_tab);
        mViewPager = (ViewPager) getViewWithoutButterKnife(R.id.view_pager);
        mEleSimpleHeader.setCenterText(getString(R.string.ele_fnew_task_rank));
        // The portrait header's left view uses this fragment's onClick, which finishes the
        // activity.
        mEleSimpleHeader.bindLeftView(null, this);
        initViewPager();

        // Viewports are set here with the default ceiling of 70 so that the charts have a range
        // before any data arrives.
        resetViewport();
        resetViewportMonth();
        translateAnimationIn = AnimationUtils.loadAnimation(getContext(), R.anim.ele_fnew_bar_in);
        translateAnimationOut = AnimationUtils.loadAnimation(getContext(), R.anim.ele_fnew_bar_out);

        // Skin colours are optional: if a lookup throws, the message is logged at debug level and
        // the tab layout keeps its default colours.
        try {
            mSlTab.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
            mSlTab.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                    CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

    /**
     * The length of the title array decides how many pages the adapter reports.
     */
    public void initViewPager() {
        String[] titles = getResources().getStringArray(R.array.ele_fnew_task_rank_titles);
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), titles);
        mViewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager creates one tab per page, using getPageTitle for the labels.
        mSlTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The guard stops a page change that arrives after the fragment has detached, or
                // before the chart is bound, from touching views.
                if (getActivity() == null || mLineChart == null) {
                    return;
                }
                // Position 0 logs the week tab event and shows the week chart; any other position
                // logs the month event and shows the month chart.
                if (position == 0) {
                    AnalyticsUtils.eventRankTab(
                            getActivity(),
                            getString(R.string.ele_fnew_rank_tab_week)
                    );
                    mLineChart.setVisibility(View.VISIBLE);
                    mLineChartViewMonth.setVisibility(View.GONE);
                } else {
                    AnalyticsUtils.eventRankTab(
                            getActivity(),
                            getString(R.string.ele_fnew_rank_tab_month)
                    );
                    mLineChart.setVisibility(View.GONE);
                    mLineChartViewMonth.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Handles only the portrait header's left button, identified as tv_header_left, by finishing
     * the host activity; other ids and fast double clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_header_left && getActivity() != null) {
            getActivity().finish();

        }
    }

    /**
     * Reapplies the app's language configuration first, then toggles the containers. Orientations
     * other than landscape or portrait leave the containers unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
        } catch (Exception e) {
            Ln.e(e);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getActivity() == null || mLlPortrait == null) {
                return;
            }
            mLlPortrait.setVisibility(View.GONE);
            mRlLandscape.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getActivity() == null || mRlLandscape == null) {
                return;
            }
            mRlLandscape.setVisibility(View.GONE);
            mLlPortrait.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static so it holds no reference to the fragment; pages are created through getItem and
     * destroyed by FragmentStatePagerAdapter as they scroll away.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {
        private final FragmentManager fm;
        private String[] titles;
        private Fragment[] mFragments;

        public PagerAdapter(FragmentManager fm, String[] titles){
            super(fm);
            this.fm = fm;
            this.titles = titles;
        }
        /**
         * Returning POSITION_NONE makes every existing page be rebuilt whenever
         * notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Only position 0 gets the WEEK type; every other position gets MONTH, so a third title
         * would produce a second month page.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment f;
            if (position == 0) {
                f = BaseSubRankFragment.newInstance(BaseSubRankFragment.StudyReportType.WEEK);
            } else {
                f = BaseSubRankFragment.newInstance(BaseSubRankFragment.StudyReportType.MONTH);
            }
            return f;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    // 月
    public void initLocalStudyRankReportMonthData() {
        // Selects this user's rows with ReportType 2. restartLoader with a newly generated id
        // means each call starts its own loader rather than replacing an earlier one.
        ProviderCriteria criteria = new ProviderCriteria().addEq("userId", UCManagerUtil.INSTANCE.getUserId());
        criteria.addEq("ReportType", 2);
        DbBasicListLoader<RankReportInfo> loader = new DbBasicListLoader<RankReportInfo>(RankReportInfo.class, mStudyRankReportMonthLoaderListener, criteria);
        getLoaderManager().restartLoader(genLoaderId(), null, loader);
    }
    // 周
    public void initLocalStudyRankReportData() {
        // Same query as the month version but with ReportType 1, and its results go to
        // mStudyRankReportLoaderListener.
        ProviderCriteria criteria = new ProviderCriteria().addEq("userId", UCManagerUtil.INSTANCE.getUserId());
        criteria.addEq("ReportType", 1);
        DbBasicListLoader<RankReportInfo> loader = new DbBasicListLoader<RankReportInfo>(RankReportInfo.class, mStudyRankReportLoaderListener, criteria);
        getLoaderManager().restartLoader(genLoaderId(), null, loader);
    }

    /**
     * Called with the week query's result. A null or empty list draws three empty lines with the
     * current axes, and anything else is bound through bindLineChartData.
     */
    IUpdateListener<List<RankReportInfo>> mStudyRankReportLoaderListener = new IUpdateListener<List<RankReportInfo>>() {
        @Override
        public void onUpdate(List<RankReportInfo> rankReportInfos) {
            if (mLineChart == null || getActivity() == null) {
                return;
            }

            if (rankReportInfos == null || rankReportInfos.size() == 0) {
                generateData(true);
            } else {
                bindLineChartData(rankReportInfos);
            }
        }
    };

    /**
     * Month counterpart of the week listener, drawing into mLineChartViewMonth.
     */
    IUpdateListener<List<RankReportInfo>> mStudyRankReportMonthLoaderListener = new IUpdateListener<List<RankReportInfo>>() {
        @Override
        public void onUpdate(List<RankReportInfo> rankReportInfos) {
            if (mLineChartViewMonth == null || getActivity() == null) {
                return;
            }

            if (rankReportInfos == null || rankReportInfos.size() == 0) {
                generateDataMonth(true);
            } else {
                bindLineChartDataMonth(rankReportInfos);
            }
        }
    };

    /**
     * Order matters: generateValues sets mYmaxLine and the axis lists, which resetViewport and
     * generateData then read.
     */
    private synchronized void bindLineChartData(List<RankReportInfo> rankReportInfos) {
        generateValues(rankReportInfos);
        resetViewport();
        generateData(false);
    }

    /**
     * Same ordering as the week version, but it uses the month tables, ceiling and axis lists.
     */
    private synchronized void bindLineChartDataMonth(List<RankReportInfo> rankReportInfos) {
        generateValuesMonth(rankReportInfos);
        resetViewportMonth();
        generateDataMonth(false);
    }

    /**
     * Line style flags that setLineData applies to all three lines: connecting lines are on, while
     * points, fill, curves and labels are off.
     */
    private boolean hasAxes = true;//是否显示坐标轴
    private boolean hasLines = true;//是否显示连线
    private boolean hasPoints = false;
    private ValueShape shape = ValueShape.CIRCLE;//点的形状
    private boolean isFilled = false;//是否填充颜色
    private boolean hasLabels = false;//标签显示
    private boolean isCubic = false;//线是否是弧线显示
    private boolean hasLabelForSelected = false;//仅选中时显示标签

    /**
     * Defaults to false, so lines keep the library's default point colour unless this is set.
     */
    private boolean pointsHaveDifferentColor;

    /**
     * The week chart plots 7 points per line and the month chart 30; these sizes also fix the
     * dimensions of the value tables.
     */
    private int numberOfPoints = 7; //点数
    private int numberOfPointsMonth = 30;
    int numberOfLines = 3; //线数
    /**
     * Starting Y ceilings, used until generateValues or generateValuesMonth replaces them from
     * data.
     */
    private int mYmaxLine = 70; //暂定，需根据逻辑赋值
    private int mYmaxLineMonth = 70; //暂定，需根据逻辑赋值

    // 二维数组保存各个点的坐标
    float[][] randomNumbersTab = new float[numberOfLines][numberOfPoints];
    /**
     * Indexed [line][point]: one row per report line (3) and one column per point.
     */
    float[][] randomNumbersTabMonth = new float[numberOfLines][numberOfPointsMonth];

    // X,Y轴上点的坐标代表的值
    List<AxisValue> mXaxisValues = new ArrayList<AxisValue>();         //存放X轴坐标的list
    /**
     * The label lists are cleared and refilled in place by setAxisValue and setAxisValueMonth, and
     * setLineData hands these same list objects to the axes.
     */
    List<AxisValue> mXaxisValuesMonth = new ArrayList<AxisValue>();         //存放X轴坐标的list
    List<AxisValue> mYaxisValues = new ArrayList<AxisValue>();         //存放Y轴坐标的list
    List<AxisValue> mYaxisValuesMonth = new ArrayList<AxisValue>();         //存放Y轴坐标的list

    /**
     * 获得需要显示的点的列表
     */
    private void generateValues(List<RankReportInfo> rankReportInfos) {
        // The ceiling input is the largest value truncated to int; for example, hours of 2.7, 4.9
        // and 3.1 give maxYdate 4. The result is then passed to ReportHelper.setMacLine.
        int maxYdate = 0;
        // A new zero-filled table on each call ensures that no values from an earlier load remain.
        randomNumbersTab = new float[numberOfLines][numberOfPoints];
        for (int i = 0; i < numberOfLines && i < rankReportInfos.size(); i++) {
            // Reads at most numberOfLines (3) reports; missing reports leave their lines at 0f,
            // and a null element throws NullPointerException.
            RankReportInfo rankReportInfo = rankReportInfos.get(i);
            List<RankReportInfo.RankReportItem> rankReportItems = rankReportInfo.getListRankReport();
            if (rankReportItems == null) {
                continue;
            }
            for (int j = 0; j < numberOfPoints; j++) {
                // An item list shorter than 7 leaves its remaining columns at 0f.
                if (rankReportItems.size() <= j) {
                    continue;
                }
                RankReportInfo.RankReportItem rankReportItem = rankReportItems.get(j);
                // Null items are skipped, so their points stay at 0f and do not affect the
                // ceiling.
                if (rankReportItem == null) {
                    continue;
                }
                randomNumbersTab[i][j] = rankReportItem.getAvgHours();
                if ((int) randomNumbersTab[i][j] > maxYdate) {
                    maxYdate = (int) randomNumbersTab[i][j];
                }
            }
        }
        mYmaxLine = ReportHelper.setMacLine(maxYdate);
        // X labels come from the report list, while the Y labels depend on the new mYmaxLine,
        // which is why this call comes last.
        setAxisValue(rankReportInfos);
    }
    /**
     * Same algorithm as generateValues, but with up to 30 points per line and the result stored in
     * mYmaxLineMonth.
     */
    private void generateValuesMonth(List<RankReportInfo> rankReportInfos) {
        int maxYdate = 0;
        randomNumbersTabMonth = new float[numberOfLines][numberOfPointsMonth];
        for (int i = 0; i < numberOfLines && i < rankReportInfos.size(); i++) {
            // Same as the weekly version: at most three reports are read, and a null element
            // throws.
            RankReportInfo rankReportInfo = rankReportInfos.get(i);
            List<RankReportInfo.RankReportItem> rankReportItems = rankReportInfo.getListRankReport();
            if (rankReportItems == null) {
                continue;
            }
            for (int j = 0; j < numberOfPointsMonth; j++) {
                if (rankReportItems.size() <= j) {
                    continue;
                }
                RankReportInfo.RankReportItem rankReportItem = rankReportItems.get(j);
                if (rankReportItem == null) {
                    continue;
                }
                randomNumbersTabMonth[i][j] = rankReportItem.getAvgHours();
                if ((int) randomNumbersTabMonth[i][j] > maxYdate) {
                    maxYdate = (int) randomNumbersTabMonth[i][j];
                }
            }
        }
        mYmaxLineMonth = ReportHelper.setMacLine(maxYdate);
        setAxisValueMonth(rankReportInfos);
    }

    private void resetViewport() {
        // Reset viewport height range to (0, mYmaxLine)
        final Viewport v = new Viewport(mLineChart.getMaximumViewport());
        v.bottom = 0;
        v.top = mYmaxLine;
        v.left = 0;
        // For 7 points the right edge is 6.5, leaving half a unit after the last point at x = 6.
        v.right = (float) (numberOfPoints - 1 + 0.5);
        mLineChart.setMaximumViewport(v);
        mLineChart.setCurrentViewport(v);
    }
    private void resetViewportMonth() {
        // Reset viewport height range to (0, mYmaxLineMonth)
        final Viewport v = new Viewport(mLineChartViewMonth.getMaximumViewport());
        v.bottom = 0;
        v.top = mYmaxLineMonth;
        v.left = 0;
        // For 30 points the right edge is 30.5, which is one and a half units past the last point
        // at x = 29.
        v.right = (float) (numberOfPointsMonth + 0.5 );
        mLineChartViewMonth.setMaximumViewport(v);
        mLineChartViewMonth.setCurrentViewport(v);
    }
    /**
     * Builds the week axis labels from the first report only; all lines share those dates.
     */
    private void setAxisValue(List<RankReportInfo> rankReportInfos) {
        mXaxisValues.clear();
        mYaxisValues.clear();

        List<RankReportInfo.RankReportItem> rankReportItemList = null;
        if (rankReportInfos != null && rankReportInfos.size() > 0) {
            RankReportInfo rankReportInfo = rankReportInfos.get(0);
            if (rankReportInfo != null && rankReportInfo.getListRankReport() != null) {
                rankReportItemList = rankReportInfo.getListRankReport();
            }
        }

        for (int i=0; i<numberOfPoints; i++) {
            String label = "";
            // Indices beyond the first report's item list get an empty label but still keep a tick
            // at x = i.
            if (rankReportItemList != null && rankReportItemList.size() > i) {
                RankReportInfo.RankReportItem rankReportItem = rankReportItemList.get(i);
                String dateValue = rankReportItem.getDate();
                label = TimeFormat.formatToMd(dateValue);
            }
            mXaxisValues.add(new AxisValue(i).setLabel(label));
        }
        // One Y value for each integer from 0 to mYmaxLine inclusive; for example, a ceiling of 8
        // gives 9 labels, 0 through 8.
        for (int i = 0; i <= mYmaxLine; i++) {
            mYaxisValues.add(new AxisValue(i).setLabel("" + i));
        }
    }

    /**
     * Builds up to 11 month X labels, one at every third day, taken from the first report's item
     * list.
     */
    private void setAxisValueMonth(List<RankReportInfo> rankReportInfos) {
        mXaxisValuesMonth.clear();
        mYaxisValuesMonth.clear();

        List<RankReportInfo.RankReportItem> rankReportItemList = null;
        if (rankReportInfos != null && rankReportInfos.size() > 0) {
            RankReportInfo rankReportInfo = rankReportInfos.get(0);
            if (rankReportInfo != null && rankReportInfo.getListRankReport() != null) {
                rankReportItemList = rankReportInfo.getListRankReport();
            }
        }

        for (int i=0; i<11;i++) {
            int temp = i;
            String label = "";
            // A label is taken when the list reaches index i*3. For a 21-item list at i = 7, size
            // equals 21, so the label comes from index 20 rather than the missing index 21.
            if (rankReportItemList != null && !rankReportItemList.isEmpty() && rankReportItemList.size() >= i*3) {
                RankReportInfo.RankReportItem rankReportItem;
                // An empty list is skipped above, so size equals i*3 only when i is at least 1.
                if (rankReportItemList.size() == i*3) {
                    // When the list ends exactly at i*3, the label and its x position move to the
                    // last item. For example, 30 items at i = 10 place the label at x = 29, which
                    // is the last plotted point.
                    rankReportItem = rankReportItemList.get(i*3 - 1);
                    temp = i * 3-1;
                }
                else {
                    temp = i*3;
                    rankReportItem = rankReportItemList.get(i * 3);
                }
                String dateValue = rankReportItem.getDate();
                label = TimeFormat.formatToMd(dateValue);
            }
            mXaxisValuesMonth.add(new AxisValue(temp).setLabel(label));
        }
        // Month Y labels cover every integer from 0 through mYmaxLineMonth.
        for (int i = 0; i <= mYmaxLineMonth; i++) {
            mYaxisValuesMonth.add(new AxisValue(i).setLabel("" + i));
        }
    }

    /**
     * isFirst true draws empty lines with the current axes, and false plots the week table; type 1
     * selects the week data.
     */
    private void generateData(boolean isFirst) {

        LineChartData data = setLineData(isFirst, 1);

        mLineChart.setLineChartData(data);
    }
    /**
     * Same as generateData but uses type 2, which selects the month table and month axis lists.
     */
    private void generateDataMonth(boolean isFirst) {
        LineChartData data = setLineData(isFirst, 2);
        mLineChartViewMonth.setLineChartData(data);
    }

    /**
     * Builds three lines coloured color6, color12 and color3 by index. With isFirst true each line
     * has no points, so only the axes and grid appear. tpye 1 reads the week table and axes; any
     * other value reads the month ones.
     */
    private LineChartData setLineData(boolean isFirst, int tpye) {
        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; ++i) {

            List<PointValue> values = new ArrayList<PointValue>(); //所有要显示的点
            // Each point uses its column index as x, so the week points lie on x = 0 to 6 and the
            // month points on x = 0 to 29, which matches the viewport ranges.
            if (!isFirst) {
                if (tpye == 1) {
                    for (int j = 0; j < numberOfPoints; ++j) {
                        values.add(new PointValue(j, randomNumbersTab[i][j]));
                    }
                }
                else {
                    for (int j = 0; j < numberOfPointsMonth; ++j) {
                        values.add(new PointValue(j, randomNumbersTabMonth[i][j]));
                    }
                }
            }
            Line line = new Line(values);//线的初始化
            int pointColor;
            if (i == 0) {
                pointColor = getResources().getColor(R.color.color6);
            } else if (i == 1) {
                pointColor = getResources().getColor(R.color.color12);
            } else {
                pointColor = getResources().getColor(R.color.color3);
            }
            line.setColor(pointColor); //线颜色
            line.setShape(shape); //点形状
            line.setCubic(isCubic); //线是否是弧线
            line.setFilled(isFilled); //线下区域是否填充
            line.setHasLabels(hasLabels);//点的坐标标签
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);//仅选中时显示标签
            line.setHasLines(hasLines);//点之间是否用线连接
            line.setHasPoints(hasPoints);//是否有拐点

            if (pointsHaveDifferentColor) {
                line.setPointColor(pointColor);
            }
            lines.add(line);
        }
        LineChartData data = new LineChartData(lines);
        // hasAxes is always true here, so both axes get grid lines and the X axis also gets a
        // separation line.
        if (hasAxes) {
            Axis axisX = new Axis().setHasLines(true);//显示网格线
            Axis axisY = new Axis().setHasLines(true);
            axisX.setHasSeparationLine(true);
            // The axes take the label lists that setAxisValue or setAxisValueMonth filled, so
            // those must run first to get current labels.
            if (tpye == 1) {
                axisY.setValues(mYaxisValues);
                axisX.setValues(mXaxisValues);
            }
            else {
                axisY.setValues(mYaxisValuesMonth);
                axisX.setValues(mXaxisValuesMonth);
            }
            axisX.setTextColor(getResources().getColor(R.color.color1));
            axisY.setTextColor(getResources().getColor(R.color.color1));
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);//x轴下面坐标的显示
            data.setAxisYLeft(null);//y轴左边坐标的显示
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        return data;
    }
}
