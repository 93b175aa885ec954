/*
 * Shows the detail screen of one study task: a header with title and avatar, a summary with
 * completion percent, study minutes and rank, and three tabs below. The task comes from the shared
 * CurrentTaskProvider singleton; if it lacks detail info it is fetched from the API first. Each
 * resume or refresh event fetches the task again and writes it back to the provider. A database
 * loader keyed by project, task and user then feeds its first matching row to onUpdate, which
 * updates the rank and the provider as well. When a fetched study duration differs from the one
 * recorded at load time, a sticky bus event asks other listeners to refresh.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.TaskRankListActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FastClickUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.widget.SimpleHeader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.functions.Action1;

/**
 * Acts as its own click listener for the header back button, the rank row and the retry views, and
 * as the update listener of the rank database loader.
 */
public class TaskDetailFrag extends BaseFragment implements View.OnClickListener, IUpdateListener<List<StudyTaskInfo>> {

    ProgressBar mPbEmptyLoader;
    TextView mTvEmpty;
    TextView mTvEmptyJump;
    TextView mTvRetry;
    ImageView mIvStatus;
    RelativeLayout mVgEmptyContainer;
    SimpleHeader mEleSimpleHeader;
    ImageView mIvAvatar;
    ProgressBar mPbTimeSummary;
    TextView mTvSummary;
    LinearLayout mLlSummaryProgress;
    TextView mTvRankProgress;
    LinearLayout mLlRank;
    RelativeLayout mLlSummaryContainer;
    TabLayout mSlTab;
    ViewPager mViewPager;

    /**
     * Counts successful refreshes in reFreshCurrentTaskInfo; the value 1 selects the delayed path
     * for posting the data-change event.
     */
    @Restore
    int first = 0;


    private PagerAdapter mPagerAdapter;
    /**
     * Copy of the task last read back from CurrentTaskProvider; initView and initRankLoader
     * dereference it, so they must run only after it is set.
     */
    private StudyTaskInfo currentTaskInfo;
    /**
     * Study duration recorded in afterCreate or remoteCurrentTaskInfo; reFreshCurrentTaskInfo
     * compares against it but does not update it, so every later refresh with a different duration
     * posts the change event again.
     */
    private int mStudyDuration;
    /**
     * A single loader id for the rank query, so each restartLoader call replaces the previous
     * query instead of adding another one.
     */
    private static final int TASK_RANK_LOADER = genLoaderId();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();
        //初始化数据，然后做相应的操作
        currentTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
        // Without detail info the header and tabs cannot be built. With no task id to fetch, the
        // screen closes; otherwise the task is fetched and the success callback does the setup
        // below.
        if (currentTaskInfo == null || currentTaskInfo.getTaskDetailInfo() == null) {
            if (TextUtils.isEmpty(CurrentTaskProvider.INSTANCE.getCurrentTaskId())) {
                getActivity().finish();
                return;
            }
            showLoading();
            remoteCurrentTaskInfo();
            return;
        } else {
            hideLoading();
            mStudyDuration = currentTaskInfo.getStudyDuration();
        }
        initView();
        initRankLoader();
        initViewPager();

    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Fetches the task again on every resume; a changed study duration then triggers the
        // data-change event.
        reFreshCurrentTaskInfo();
    }

    private void findView() {
        mPbEmptyLoader = (ProgressBar) getViewWithoutButterKnife(R.id.pb_empty_loader);
        mTvEmpty = (TextView) getViewWithoutButterKnife(R.id.tv_empty);
        mTvEmptyJump = (TextView) getViewWithoutButterKnife(R.id.tv_empty_jump);
        mTvRetry = (TextView) getViewWithoutButterKnife(R.id.tv_retry);
        mIvStatus = (ImageView) getViewWithoutButterKnife(R.id.iv_status);
        mVgEmptyContainer = (RelativeLayout) getViewWithoutButterKnife(R.id.vg_empty_container);
        mEleSimpleHeader = (SimpleHeader) getViewWithoutButterKnife(R.id.ele_simple_header);
        mIvAvatar = (ImageView) getViewWithoutButterKnife(R.id.iv_avatar);
        mPbTimeSummary = (ProgressBar) getViewWithoutButterKnife(R.id.pb_time_summary);
        mTvSummary = (TextView) getViewWithoutButterKnife(R.id.tv_summary);
        mLlSummaryProgress = (LinearLayout) getViewWithoutButterKnife(R.id.ll_summary_progress);
        mTvRankProgress = (TextView) getViewWithoutButterKnife(R.id.tv_rank_progress);
        mLlRank = (LinearLayout) getViewWithoutButterKnife(R.id.ll_rank);
        mLlSummaryContainer = (RelativeLayout) getViewWithoutButterKnife(R.id.ll_summary_container);
        mSlTab = (TabLayout) getViewWithoutButterKnife(R.id.sl_tab);
        mViewPager = (ViewPager) getViewWithoutButterKnife(R.id.view_pager);
        //皮肤颜色获取失败时只记录日志


        try {
            mSlTab.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
            mSlTab.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                    CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        } catch (Exception ex) {
            Ln.d(ex.getMessage());
        }
    }

    //显示当前页面的loading
    protected void showLoading() {
        // Reuses the empty container as a loading state: spinner and waiting text on; retry link,
        // status icon and jump link off.
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
        mTvRetry.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);
        mTvEmptyJump.setVisibility(View.GONE);
    }

    //隐藏当前页面的loading
    private void hideLoading() {
        // Guards against a callback arriving after the fragment lost its activity or before the
        // views were found; INVISIBLE keeps the container's layout space.
        if (getActivity() == null || mVgEmptyContainer == null) {
            return;
        }
        mVgEmptyContainer.setVisibility(View.INVISIBLE);
    }

    //显示当前页面的empty提示
    protected void showEmptyTip(boolean isNetError) {
        if (mVgEmptyContainer == null || mPbEmptyLoader == null || mTvEmpty == null) {
            return;
        }
        // Only the network-error branch sets text, icon and click targets; with isNetError false
        // the container, text and icon are just made visible with whatever they already held.
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mPbEmptyLoader.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
        mIvStatus.setVisibility(View.VISIBLE);
        //网络异常
        if (isNetError) {
            showMessage(getResources().getString(R.string.ele_fnew_no_connection));
            // Builds the message from two strings, the second shrunk to 80% size and tinted. The
            // text, retry link and status icon all route to onClick, which reloads the task.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_network_error_1));
            SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_network_error_2));
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            mTvEmpty.setText(spannableStringBuilder);
            mTvEmpty.setOnClickListener(this);
            mTvEmptyJump.setOnClickListener(null);
            mTvEmptyJump.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.VISIBLE);
            mTvRetry.setOnClickListener(this);
            mIvStatus.setOnClickListener(this);
            mIvStatus.setImageResource(R.drawable.general_not_icon_network);
            return;
        }
    }


    private void initRankLoader() {
        // Exceptions from building or starting the query are caught and ignored, so the rank text
        // then keeps its previous value.
        try {
            // Filters rows by the configured project, the current task and the user id from
            // UCManagerUtil; the query results reach onUpdate.
            ProviderCriteria providerCriteria = new ProviderCriteria();
            providerCriteria.addEq(StudyTaskInfo_Table.projectId.getNameAlias().getQuery(), Config.getProjectId())
                    .addEq(StudyTaskInfo_Table.taskId.getNameAlias().getQuery(), currentTaskInfo.getTaskId())
                    .addEq(StudyTaskInfo_Table.userId.getNameAlias().getQuery(), UCManagerUtil.INSTANCE.getUserId());
            DbBasicListLoader<StudyTaskInfo> loader = new DbBasicListLoader<>(StudyTaskInfo.class, this);
            //查询条件
            loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
            getLoaderManager().restartLoader(TASK_RANK_LOADER, null, loader);
        } catch (Exception e) {

        }
    }


    @Override
    public void onUpdate(List<StudyTaskInfo> studyTaskInfos) {
        // An empty or null result leaves the rank and the provider as they are. Otherwise only the
        // first row is used, and it also replaces the provider's current task.
        if (studyTaskInfos == null || studyTaskInfos.size() <= 0) {
            return;
        }
        StudyTaskInfo studyTaskInfo = studyTaskInfos.get(0);
        setRankNum(studyTaskInfo.getRankNum());
        CurrentTaskProvider.INSTANCE.setCurrentTask(studyTaskInfo);
    }

    private void setRankNum(int rankNum) {
        if (mTvRankProgress != null) {
            // Both -1 and 0 show a dash; a rank of 5 shows "5".
            mTvRankProgress.setText(rankNum == -1 || rankNum == 0 ? "-" : "" + rankNum);
        }
    }

    public void remoteCurrentTaskInfo() {
        String taskId;
        // Prefers the loaded task's id and falls back to the provider's id when nothing is loaded
        // yet, as on the first fetch from afterCreate.
        if (currentTaskInfo != null) {
            taskId = currentTaskInfo.getTaskId();
        } else {
            taskId = CurrentTaskProvider.INSTANCE.getCurrentTaskId();
        }
        bindLifecycle(getDataLayer().getApiService().getStudyTaskSingle(taskId)).subscribe(new Action1<StudyTaskInfo>() {
            @Override
            public void call(StudyTaskInfo studyTaskInfo) {
                setRankNum(studyTaskInfo.getRankNum());
                CurrentTaskProvider.INSTANCE.setCurrentTask(studyTaskInfo);
                // Reads the task back from the provider instead of using the response directly,
                // then builds the header, the tabs and the rank query, in that order.
                currentTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
                mStudyDuration = currentTaskInfo.getStudyDuration();
                hideLoading();
                initView();
                initViewPager();
                initRankLoader();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Shows the network error only when there is no task to display; if one is already
                // held, the current content stays on screen.
                if (CurrentTaskProvider.INSTANCE.getCurrentTask() == null) {
                    showEmptyTip(true);
                }
                throwable.printStackTrace();
            }
        });
    }


    public void reFreshCurrentTaskInfo() {
        String taskId;
        if (currentTaskInfo != null) {
            taskId = currentTaskInfo.getTaskId();
        } else {
            taskId = CurrentTaskProvider.INSTANCE.getCurrentTaskId();
        }
        // Unlike remoteCurrentTaskInfo, this does not rebuild the ViewPager: it refreshes the
        // header and the rank query, and it also shows the error text as a message.
        bindLifecycle(getDataLayer().getApiService().getStudyTaskSingle(taskId)).subscribe(new Action1<StudyTaskInfo>() {
            @Override
            public void call(StudyTaskInfo studyTaskInfo) {
                setRankNum(studyTaskInfo.getRankNum());
                CurrentTaskProvider.INSTANCE.setCurrentTask(studyTaskInfo);
                currentTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
                Ln.d("mStudyDuration:" + mStudyDuration);
                Ln.d("currentTaskInfo.getStudyDuration():" + currentTaskInfo.getStudyDuration());
                // first becomes 1 on the first successful refresh. For example, with
                // mStudyDuration 30 and a new duration 45, that refresh posts the sticky event 200
                // ms later, and only if the fragment is still attached to an activity; later
                // mismatches post it at once.
                first++;
                if (mStudyDuration != currentTaskInfo.getStudyDuration()) {
                    if (first == 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    EventBus.postEventSticky("ele_f_data_change_refresh");
                                }
                            }
                        }, 200);

                    } else {
                        EventBus.postEventSticky("ele_f_data_change_refresh");
                    }
                }
                hideLoading();

                initView();

                initRankLoader();
                // Posted after every successful refresh, whether or not the duration changed.
                EventBus.postEvent("ele_f_set_log_data");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (CurrentTaskProvider.INSTANCE.getCurrentTask() == null) {
                    showEmptyTip(true);
                }
                throwable.printStackTrace();
                showMessage(throwable.getMessage());
            }
        });
    }


    private void initView() {
        // Assumes currentTaskInfo and its detail info are set.
        mEleSimpleHeader.setCenterText(currentTaskInfo.getTaskDetailInfo().getTitle());
        mEleSimpleHeader.bindLeftView(null, TaskDetailFrag.this);
        // Loads the avatar only when the user has a non-blank avatar address; it is cropped to a
        // circle, with a round placeholder shown meanwhile.
        if (StringUtil.isNotBlank(UCManagerUtil.INSTANCE.getUserAvatar())) {
            Uri uri = Uri.parse(UCManagerUtil.INSTANCE.getUserAvatar());
            Glide.with(getContext().getApplicationContext())
                    .load(FixedEbpUrl.from(UCManagerUtil.INSTANCE.getUserAvatar()))
                    .placeholder(R.drawable.general_default_portrait_round)
                    .bitmapTransform(new CropCircleTransformation(getContext().getApplicationContext()))
                    .into(mIvAvatar);
        }
        // Finish percent is treated as a fraction; 0.456 gives progress 45 and the text "45",
        // truncated rather than rounded.
        float progress = currentTaskInfo.getFinishPercent();

        mPbTimeSummary.setProgress((int) (progress * 100));
        String percent = "" + ((int) (progress * 100));
        // 分钟为数值
        String time = currentTaskInfo.getStudyMinutes() + "";
        SpannableString spanText = setSummaryStyleByLangue(percent, time);
        mTvSummary.setText(spanText);
        mLlRank.setOnClickListener(this);
    }

    /**
     * Fills the localized summary format with the percent and the minutes, then colors both
     * numbers at fixed character offsets that assume that format's layout.
     */
    private SpannableString setSummaryStyleByLangue(String percent, String time) {
        String language = getResources().getConfiguration().locale.getLanguage();
        String format = String.format(getString(R.string.ele_fnew_task_detail_summary), percent, time);
        SpannableString spanText = new SpannableString(format);
        // English colors from index 9 and from percent.length()+14; with percent "45" and time
        // "120" the spans are [9,11) and [16,19). Chinese, or an empty language code, uses 3 and
        // percent.length()+7, giving [3,5) and [9,12). Any other language gets no coloring.
        if (!TextUtils.isEmpty(language) && !language.endsWith("zh")) {
            if (language.endsWith("en")) {
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 9, percent.length() + 9, spanText.SPAN_EXCLUSIVE_INCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), percent.length() + 9 + 5, percent.length() + 9 + 5 + time.length(), spanText.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else {
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 3, percent.length() + 3, spanText.SPAN_EXCLUSIVE_INCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), percent.length() + 3 + 4, percent.length() + 3 + 4 + time.length(), spanText.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spanText;
    }

    private void initViewPager() {
        // The tab count comes from the titles array; getItem maps position 0 to the introduction,
        // 1 to the resource list and any higher position to the study log.
        String[] arrays = getResources().getStringArray(R.array.ele_fnew_task_detail_titles);
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), arrays);
        // With three titles, the offscreen limit of 2 keeps every tab alive from any position,
        // starting from tab 1.
        mViewPager.setAdapter(mPagerAdapter);
        // 设置触发预加载
        mViewPager.setOffscreenPageLimit(2);
        //关联Tablayout与ViewPager
        mSlTab.setupWithViewPager(mViewPager);
        //设置当前显示的项
        mViewPager.setCurrentItem(1);
        // Reports each tab selection to analytics by tab name; any position above 1 counts as the
        // report tab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    AnalyticsUtils.eventTaskDetailTabSelect(getActivity(), getString(R.string.ele_fnew_job_list_tab_intro));

                } else if (position == 1) {
                    AnalyticsUtils.eventTaskDetailTabSelect(getActivity(), getString(R.string.ele_fnew_job_list_tab_list));

                } else {
                    AnalyticsUtils.eventTaskDetailTabSelect(getActivity(), getString(R.string.ele_fnew_job_list_tab_report));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Arguments stay empty; the task is taken from CurrentTaskProvider, not from the bundle.
     */
    public static TaskDetailFrag newInstance() {
        TaskDetailFrag fragment = new TaskDetailFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // Ignores clicks that FastClickUtils counts as a quick repeat.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_header_left) {
            // For a required forced-learning task that is not yet finished, and only when online,
            // the reminder helper may show a reminder. If it does, back stays on this screen;
            // otherwise the activity closes.
            if (CurrentTaskProvider.INSTANCE.isFromForceLearningAndRequired() && CurrentTaskProvider.INSTANCE.isFromForceLearningAndNoFinish()) {
                if (NetStateManager.onNet()) {
                    boolean isShow = RemindPlugHelper.INSTANCE.judgeAndShow(3, getFragmentManager(), null);
                    if (isShow) {
                        return;
                    }

                }
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.ll_rank) {
            if (getActivity() == null) {
                return;
            }
            AnalyticsUtils.eventJobListRankSelect(getActivity());
            Intent intent = new Intent(getActivity(), TaskRankListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_single_task_rank", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tv_empty || id == R.id.tv_retry || id == R.id.iv_status) {
            // Any of the three error views restarts the first-time fetch, which rebuilds the
            // header, tabs and rank on success.
            showLoading();
            remoteCurrentTaskInfo();
        }
    }

    /**
     * Bus event that runs the same refresh as a resume.
     */
    @ReceiveEvents(name = "ele_f_refresh_taskdetail_item")
    private void refreshData() {
        reFreshCurrentTaskInfo();
    }

    private static class PagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles;
        private Fragment[] mFragments;
        private final FragmentManager fm;

        public PagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.fm = fm;
            this.titles = titles;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of
            // keeping the existing ones.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment on every call; which page is built depends only on the
            // position.
            return position == 0 ? TaskDetailIntroduceFrag.newInstance()
                    : position == 1 ? TaskDetailResourceListFrag.newInstance()
                    : TaskDetailStudyLogFrag.newInstance();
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
}
