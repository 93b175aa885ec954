/*
 * Builds the rank screen's header: avatar, the user's own rank, a percent or minutes figure, and
 * an update time. It embeds TaskRankListFrag under the header. The mode comes from the same intent
 * extras the list reads. In single-task mode, the user's own rank arrives from two sources that
 * both feed setCurrentUserRank: a database loader over rows marked isSelf, and a network request.
 * In all-task mode, the rank and minutes come straight from the RankChangeinfo extra. The update
 * time arrives through the "ele_f_rank_list_updated" event that the list posts.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank.list;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Table;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.widget.SimpleHeader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.functions.Action1;

public class TaskRankListMainFrag extends BaseFragment implements View.OnClickListener, IUpdateListener<List<TaskRank>> {

    /**
     * This id is separate from the list fragment's loader ids, so the two loaders do not replace
     * each other.
     */
    private static final int CURRENT_USER_RANK_DATA_LOADER = genLoaderId();
    /**
     * This view field and the others below are looked up in initView and stay null until then.
     */
    SimpleHeader eleSimpleHeader;

    ImageView ivAvatar;

    View divider;

    TextView tvRank;

    TextView tvPercentOrMinute;

    TextView tvPercentOrMinuteTitle;

    TextView tvUpdateTime;

    FrameLayout flListContainer;

    boolean isSingleTaskRank;

    StudyTaskInfo currentStudyTaskInfo;

    RankChangeinfo allTaskRankChangeInfo;

    TaskRankListFrag taskRankListFrag;

    public TaskRankListMainFrag() {
        super();
    }

    public static TaskRankListMainFrag newInstance() {
        TaskRankListMainFrag fragment = new TaskRankListMainFrag();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化TaskRankListFrag
        initRankListFrag();
    }

    private void initRankListFrag() {
        // A child fragment already registered under the tag, for example after recreation, is
        // reused instead of adding a second list.
        taskRankListFrag = (TaskRankListFrag) getChildFragmentManager().findFragmentByTag(TaskRankListFrag.TAG);

        //如果条件允许，尝试复用所持有的对象
        if (taskRankListFrag == null) {
            taskRankListFrag = TaskRankListFrag.newInstance();
        }
        //替换上去就好
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Registering under TAG is what lets the next findFragmentByTag lookup find this instance.
        ft.replace(R.id.fl_list_container, taskRankListFrag, TaskRankListFrag.TAG);
        ft.commit();
    }

    @ReceiveEvents(name = "ele_f_rank_list_updated")
    private void showUpdateTime(TaskRank taskRank) {

        // The label is hidden when no row arrived or the row has no update time.
        if (taskRank == null || TextUtils.isEmpty(taskRank.getUpdateTime())) {
            tvUpdateTime.setVisibility(View.GONE);
            tvUpdateTime.postInvalidate();
            return;
        }
        tvUpdateTime.setText(getString(R.string.ele_fnew_rank_update_time) + taskRank.getUpdateTime());
        Ln.d("showUpdateTime:" + taskRank.getUpdateTime());
        tvUpdateTime.setVisibility(View.VISIBLE);
        tvUpdateTime.postInvalidate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_task_rank_list_main;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        try {
            // False when the extra is missing or reading it throws, which selects all-task mode.
            isSingleTaskRank = getActivity().getIntent().getExtras().getBoolean("is_single_task_rank");
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }

        if (!isSingleTaskRank) {
            currentStudyTaskInfo = null;
            try {
                allTaskRankChangeInfo = (RankChangeinfo) getActivity().getIntent().getExtras().getSerializable("all_task_rank_change_info");
            } catch (Exception e) {
                Ln.e(e.getMessage());
            }
        } else {
            currentStudyTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
            allTaskRankChangeInfo = null;

            // Both the loader and the network call end in setCurrentUserRank, so whichever result
            // arrives last is what is displayed.
            initCurrentUserRankDataLoader();
            remoteCurrentUserRankData();
        }

        initView();
    }

    private void remoteCurrentUserRankData() {
        // Errors are only printed, and the header keeps whatever it last showed.
        bindLifecycle(getDataLayer().getApiService().getUserTaskRankData(currentStudyTaskInfo.getTaskId()))
                .subscribe(new Action1<TaskRank>() {
                    @Override
                    public void call(TaskRank taskRank) {
                        setCurrentUserRank(taskRank);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void setCurrentUserRank(TaskRank taskRank) {
        // A null row means the user has no rank, so dashes are shown.
        if (taskRank == null) {
            tvRank.setText("-");
            tvPercentOrMinute.setText("- %");
            return;
        }
        // A rank number of -1 is shown as "-".
        tvRank.setText(taskRank.getRankNum() == -1 ? "-" : "" + taskRank.getRankNum());
//      进度值限定在0-1之间
        float progress = Math.min(Math.max(0f, taskRank.getStudyRate().floatValue()), 1f);

        // The cast truncates, so a rate of 0.876 shows "87%" and a rate of 1.3 shows "100%".
        String percent = "" + (int) (progress * 100);

        tvPercentOrMinute.setText(percent + "%");
    }

    private void initCurrentUserRankDataLoader() {
        ProviderCriteria providerCriteria = new ProviderCriteria();
        // Same filter as the list's single-task mode, except isSelf is true, which selects only
        // the user's own row.
        providerCriteria.addEq(TaskRank_Table.projectId.getNameAlias().getQuery(), Config.getProjectId())
                .addEq(TaskRank_Table.loginUserId.getNameAlias().getQuery(), UCManagerUtil.INSTANCE.getUserId())
                .addLike(TaskRank_Table.taskId.getNameAlias().getQuery(), currentStudyTaskInfo.getTaskId())
                .addEq(TaskRank_Table.dateType.getNameAlias().getQuery(), -1)
                .addEq(TaskRank_Table.rankType.getNameAlias().getQuery(), -1)
                .addEq(TaskRank_Table.isSelf.getNameAlias().getQuery(), true);

        DbBasicListLoader<TaskRank> loader = new DbBasicListLoader<TaskRank>(TaskRank.class, this);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        // restartLoader replaces any loader already running under this id, so it runs again with
        // the new criteria.
        getLoaderManager().restartLoader(CURRENT_USER_RANK_DATA_LOADER, null, loader);
    }

    @Override
    public void onUpdate(List<TaskRank> taskRanks) {
        // A null list changes nothing. An empty list shows dashes. Otherwise the first row is
        // displayed.
        if (taskRanks != null) {
            if (taskRanks.size() <= 0) {
                setCurrentUserRank(null);
            } else {
                setCurrentUserRank(taskRanks.get(0));
            }

        }
    }

    private void initView() {
        eleSimpleHeader = (SimpleHeader) getViewWithoutButterKnife(R.id.ele_simple_header);
        ivAvatar = (ImageView) getViewWithoutButterKnife(R.id.iv_avatar);
        divider = getViewWithoutButterKnife(R.id.divider);
        tvRank = (TextView) getViewWithoutButterKnife(R.id.tv_rank);
        tvPercentOrMinute = (TextView) getViewWithoutButterKnife(R.id.tv_percent);
        tvPercentOrMinuteTitle = (TextView) getViewWithoutButterKnife(R.id.tv_percent_title);
        tvUpdateTime = (TextView) getViewWithoutButterKnife(R.id.tv_update_time);
        flListContainer = (FrameLayout) getViewWithoutButterKnife(R.id.fl_list_container);

        // The header's left view reports clicks to onClick, which finishes the activity.
        eleSimpleHeader.bindLeftView(null, this);
        //头像
        if (StringUtil.isNotBlank(UCManagerUtil.INSTANCE.getUserAvatar())) {
            Uri.parse(UCManagerUtil.INSTANCE.getUserAvatar());

            Glide.with(getContext().getApplicationContext())
                    .load(FixedEbpUrl.from(UCManagerUtil.INSTANCE.getUserAvatar()))
                    .placeholder(R.drawable.general_default_portrait_round)
                    .bitmapTransform(new CropCircleTransformation(getContext().getApplicationContext()))
                    .into(ivAvatar);
        }
        // The title under the figure and the header text depend on the mode.
        if (isSingleTaskRank) {
            tvPercentOrMinuteTitle.setText(getString(R.string.ele_fnew_has_finish));
            eleSimpleHeader.setCenterText(getString(R.string.ele_fnew_task_rank_single_title));
        } else {
            tvPercentOrMinuteTitle.setText(getString(R.string.ele_fnew_has_study));
            eleSimpleHeader.setCenterText(allTaskRankChangeInfo.getRankListTitle());

            // In all-task mode, the header figures are set once from the extra and are not updated
            // by any loader. Study time is formatted by StringUtil.doubleFormat and then inserted
            // into the minutes string.
            tvRank.setText("" + allTaskRankChangeInfo.getRankNum());
            String minute = StringUtil.doubleFormat(allTaskRankChangeInfo.getStudyTime());
            tvPercentOrMinute.setText(String.format(getString(R.string.ele_fnew_rank_list_minute), minute));

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the header's left view closes the screen, and only while the fragment is still
        // attached to an activity.
        if (id == R.id.tv_header_left && getActivity() != null) {
            getActivity().finish();
        }
    }

}
