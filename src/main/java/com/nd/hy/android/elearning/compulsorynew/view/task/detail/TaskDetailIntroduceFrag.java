/*
 * Shows the introduction tab of the current task: two tags for task type and requirement type, the
 * description, and four labeled rows for study frequency, task type, course order and duration.
 * All values come from the detail info of the task held by CurrentTaskProvider when the fragment
 * is created; this class does not refresh them later.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.widget.LeftDotTextView;
import com.nd.hy.android.elearning.compulsorynew.view.widget.TaskIntroItemTextView;

public class TaskDetailIntroduceFrag extends BaseFragment {

    LinearLayout llTagContainer;
    LeftDotTextView ldtvIntro;
    TaskIntroItemTextView itvFrequency;
    TaskIntroItemTextView itvTaskType;
    TaskIntroItemTextView itvCourseOrder;
    TaskIntroItemTextView itvDuration;
    TextView tvTaskType;
    TextView tvRequireType;

    private TaskDetailInfo currentTaskDetailInfo;

    /**
     * The bundle is left empty; content comes from CurrentTaskProvider.
     */
    public static TaskDetailIntroduceFrag newInstance() {
        TaskDetailIntroduceFrag fragment = new TaskDetailIntroduceFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_detail_introduce;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With no task or no detail info, the method returns before any view is looked up, so the
        // layout keeps its default contents.
        if (CurrentTaskProvider.INSTANCE.getCurrentTask() == null || CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo() == null) {
            return;
        }
        currentTaskDetailInfo = CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo();
        initView();
    }

    /**
     * Finds the views and fills them in one pass; it needs currentTaskDetailInfo set, which
     * afterCreate ensures before calling.
     */
    private void initView() {
        llTagContainer = (LinearLayout) getViewWithoutButterKnife(R.id.ll_tag_container);
        ldtvIntro = (LeftDotTextView) getViewWithoutButterKnife(R.id.ldtv_intro);
        itvFrequency = (TaskIntroItemTextView) getViewWithoutButterKnife(R.id.itv_frequency);
        itvTaskType = (TaskIntroItemTextView) getViewWithoutButterKnife(R.id.itv_task_type);
        itvCourseOrder = (TaskIntroItemTextView) getViewWithoutButterKnife(R.id.itv_course_order);
        itvDuration = (TaskIntroItemTextView) getViewWithoutButterKnife(R.id.itv_duration);
        tvTaskType = (TextView) getViewWithoutButterKnife(R.id.tag_task_type);
        tvRequireType = (TextView) getViewWithoutButterKnife(R.id.tag_require_type);
        // The task type string appears twice, once as a tag and once in the task type row below.
        tvTaskType.setText(currentTaskDetailInfo.getTaskTypeString());
        tvRequireType.setText(currentTaskDetailInfo.getRequireTypeString());
        ldtvIntro.setText(currentTaskDetailInfo.getDescription());
        itvFrequency.setTitle(getString(R.string.ele_fnew_study_frequency));
        itvFrequency.setContent(currentTaskDetailInfo.getStudyFrequencyString());
        itvTaskType.setTitle(getString(R.string.ele_fnew_task_type));
        itvTaskType.setContent(currentTaskDetailInfo.getTaskTypeString());
        itvCourseOrder.setTitle(getString(R.string.ele_fnew_course_order));
        itvCourseOrder.setContent(currentTaskDetailInfo.getStudyOrderTypeString());
        itvDuration.setTitle(getString(R.string.ele_fnew_task_duration));
        itvDuration.setContent(currentTaskDetailInfo.getTaskDuration());
    }

}
