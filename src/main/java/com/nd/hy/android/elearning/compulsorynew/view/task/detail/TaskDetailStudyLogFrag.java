/*
 * Frames the study log page of a task. A header shows three finished/total counters, and
 * TaskDetailStudyLogListFrag is embedded below it in fl_list_container. onCreate places the child
 * list. afterCreate looks up the three TextViews and fills them. onReadyResume fills them again
 * only on its first pass after the views exist, and setData also runs whenever the
 * "ele_f_set_log_data" event arrives. All numbers come from the task that CurrentTaskProvider
 * holds at the time; when there is no task or no detail, the views keep their layout text.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 类描述
 * 任务详情-学习记录框架页面
 */
public class TaskDetailStudyLogFrag extends BaseFragment {

    /**
     *  综合培训统计信息
     */
    TextView tvCourseCount;
    /**
     *  综合培训统计信息
     */
    TextView tvStudyHourCount;

    /**
     *  综合培训统计信息
     */
    TextView tvStudyExamCount;

    /**
     * This is the child list fragment, which is either found again by its tag or newly created in
     * initLogListFrag.
     */
    TaskDetailStudyLogListFrag taskDetailStudyLogListFrag;

    private TaskDetailInfo currentTaskDetailInfo;
    private StudyTaskInfo currentTaskInfo;

    /**
     * Counts the resumes that happen after the views are bound. Only the first one, when the count
     * reaches 1, calls setData, so later resumes rely on the event to update the counters.
     */
    private int first = 0;


    public TaskDetailStudyLogFrag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskDetailStudyLogFrag newInstance() {
        Bundle args = new Bundle();
        TaskDetailStudyLogFrag fragment = new TaskDetailStudyLogFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_detail_study_log;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child is placed in onCreate, before afterCreate binds the header views. The
        // transaction targets fl_list_container, which must be in this fragment's layout when the
        // commit runs.
        initLogListFrag();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        tvCourseCount = (TextView) getViewWithoutButterKnife(R.id.tv_course_count);
        tvStudyHourCount = (TextView) getViewWithoutButterKnife(R.id.tv_study_hour_count);
        tvStudyExamCount = (TextView) getViewWithoutButterKnife(R.id.tv_study_exam_count);
        setData();

    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // The views are set only in afterCreate, so a resume that comes before them is not
        // counted. Once the count has passed 1, it never equals 1 again.
        if (tvCourseCount != null && tvStudyHourCount != null && tvStudyExamCount != null) {
            first++;
            if (first == 1) {
                //加载焦点数据
                setData();
            }
        }
    }

    /**
     * Both afterCreate and the named event call this. It reads CurrentTaskProvider each time, so
     * an event shows the newest counts. For example, 3 finished courses out of 10 show "3/10"; the
     * hours go through StringUtil.doubleFormat on both sides of the slash.
     */
    @ReceiveEvents(name = "ele_f_set_log_data")
    private void setData() {
        currentTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
        if (currentTaskInfo != null && currentTaskInfo.getTaskDetailInfo() != null) {
            currentTaskDetailInfo = currentTaskInfo.getTaskDetailInfo();
            tvCourseCount.setText(currentTaskInfo.getFinishCourseCount() + "/" + currentTaskDetailInfo.getCourseCount());
            tvStudyHourCount.setText(StringUtil.doubleFormat(currentTaskInfo.getUserCourseHours()) + "/" + StringUtil.doubleFormat(currentTaskDetailInfo.getTotalTaskHours()));
            tvStudyExamCount.setText(currentTaskInfo.getFinsihExamCount() + "/" + currentTaskDetailInfo.getExamCount());
        }
    }

    private void initLogListFrag() {
        // Looking up the tag first means that, when the fragment is recreated, the child the
        // system restored is reused instead of a second one being added. replace then swaps
        // whatever the container holds for that child.
        taskDetailStudyLogListFrag =
            (TaskDetailStudyLogListFrag) getChildFragmentManager().findFragmentByTag(TaskDetailStudyLogListFrag.TAG);
        if (taskDetailStudyLogListFrag == null) {
            taskDetailStudyLogListFrag = TaskDetailStudyLogListFrag.newInstance();
        }
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_list_container, taskDetailStudyLogListFrag, TaskDetailStudyLogListFrag.TAG);
        transaction.commit();
    }
}
