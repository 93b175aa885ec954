/*
 * Turns a list of study tasks into RecyclerView rows for a header/footer-capable adapter, which
 * calls this intermediary for counts, view types, holders and binding. getItemViewType returns
 * each task's own task type, and getViewHolder maps that code to one of two layouts.
 * populateViewHolder then picks a bind method by the holder's class. The bind methods read the
 * task and its detail object to fill in names, deadlines, badges, progress and study frequency,
 * and tag each row root with its task for the shared click listener. setData supplies the tasks;
 * until it is called the list is empty and no rows are shown.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Every bind method and getItemViewType index straight into mStudyTaskInfoList, so the positions
 * passed in must lie below getItemCount.
 */
public class TaskListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {
    /**
     * View type codes that match the task type values returned by getItemViewType, so a task of
     * type 2 is laid out as WEEKYTASK and one of type 4 as ENDTASK.
     */
    public static final int TODAYTASK = 1;
    public static final int WEEKYTASK = 2;
    public static final int LEARNINGTASK = 3;
    public static final int ENDTASK = 4;
    /**
     * Source of the strings, format templates and colours used while binding rows.
     */
    private FragmentActivity mActivity;
    /**
     * The list is held by reference, not copied; it may be null after setData(null), which
     * getItemCount treats as zero rows.
     */
    private List<StudyTaskInfo> mStudyTaskInfoList;
    /**
     * Per-position flags, null until the first setData call and resized by resetDataLoaded on each
     * call after that.
     */
    private boolean[] dataLoaded;
    /**
     * One listener shared by every row root; rows are told apart by the StudyTaskInfo stored as
     * the root's tag.
     */
    private View.OnClickListener mOnItemClickListener;

    /**
     * Starts with an empty list so the adapter sees zero items before setData is called.
     */
    public TaskListInterMediary(FragmentActivity mActivity, View.OnClickListener onItemClickListener) {
        this.mActivity = mActivity;
        this.mStudyTaskInfoList = new ArrayList<>();
        mOnItemClickListener = onItemClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces the list and resizes the loaded flags to the new size, e.g. 5 tasks give a 5-slot
     * array; a null list gives a zero-length array.
     */
    public void setData(List<StudyTaskInfo> studyTaskInfos) {
        mStudyTaskInfoList = studyTaskInfos;
        this.resetDataLoaded(mStudyTaskInfoList == null ? 0 : mStudyTaskInfoList.size());
    }

    /**
     * Always allocates a fresh array of the requested size with new slots false, and carries over
     * leading flags when a previous array exists.
     */
    protected void resetDataLoaded(final int size) {
        final boolean[] l = new boolean[size];
        if (null == dataLoaded) {
            this.dataLoaded = l;
        } else {
            // When the array grows or keeps its size, the copy is bounded by the old length; when
            // it shrinks, by the new size; so no index goes past either array.
            if (this.dataLoaded.length <= size) {
                for (int i = 0; i < this.dataLoaded.length - 1; i++) {
                    l[i] = this.dataLoaded[i];
                }
            } else if (this.dataLoaded.length > size) {
                for (int i = 0; i < size - 1; i++) {
                    l[i] = this.dataLoaded[i];
                }
            }
            this.dataLoaded = l;
        }
    }

    /**
     * Chooses the layout from the view type: codes 1 to 3 share the week-task layout and 4 uses
     * the finished-task layout. Any other code, e.g. 0 or 5, still gets a week-task holder, but
     * with its item view hidden.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == WEEKYTASK||viewType == LEARNINGTASK||viewType == TODAYTASK) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ele_fnew_list_item_week_task, parent, false);
            viewHolder = new SimpleViewHolderForWeekTask(itemView);
        }else if (viewType == ENDTASK) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ele_fnew_list_item_task_over, parent, false);
            viewHolder = new SimpleViewHolderForOverTask(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ele_fnew_list_item_week_task, parent, false);
            // Unknown types have no layout of their own, so the row is hidden; binding still runs
            // on this holder because populateViewHolder goes by holder class.
            itemView.setVisibility(View.GONE);
            viewHolder = new SimpleViewHolderForWeekTask(itemView);
        }

        return viewHolder;
    }

    /**
     * Dispatches on the holder's class rather than the view type, so the hidden fallback holder is
     * bound like a week task.
     */
    @Override
    public void populateViewHolder(RecyclerView.ViewHolder vh, int position) {

        if (vh instanceof SimpleViewHolderForWeekTask) {
            bindLiveData((SimpleViewHolderForWeekTask) vh, position);
        }else if (vh instanceof SimpleViewHolderForOverTask) {
            bindLiveData((SimpleViewHolderForOverTask) vh, position);
        }
    }

    /**
     * Binds a finished task. When the task or its detail is null nothing is written, so a recycled
     * holder keeps whatever the previous row showed.
     */
    private void bindLiveData(SimpleViewHolderForOverTask holder, int position) {
        StudyTaskInfo studyTaskInfo = mStudyTaskInfoList.get(position);
        if (studyTaskInfo != null) {
            TaskDetailInfo taskDetailInfo = studyTaskInfo.getTaskDetailInfo();

            if (taskDetailInfo != null) {
                // A blank title clears the text explicitly so a recycled row does not keep an old
                // title.
                if (StringUtil.isBlank(taskDetailInfo.getTitle())) {
                    holder.mTvTaskName.setText("");
                } else {
                    holder.mTvTaskName.setText("" + taskDetailInfo.getTitle().trim());
                }

                // Type 1 rows show the detail block with deadline, badges and pass/fail result;
                // other types hide that block and show only the course count.
                if (studyTaskInfo.getType() == 1) {//type等于1是必修
                    holder.mLl.setVisibility(View.VISIBLE);

                    // The deadline string is trimmed, formatted by TimeFormat.formatToYmdhm, then
                    // placed into the over-time template; a blank deadline hides the line.
                    if (StringUtil.isBlank(taskDetailInfo.getTimeLimitEnd())) {
                        holder.mTvTaskLastTime.setText("");
                        holder.mTvTaskLastTime.setVisibility(View.GONE);
                    } else {
                        holder.mTvTaskLastTime.setVisibility(View.VISIBLE);
                        String str = String.format(mActivity.getString(R.string.ele_fnew_task_over_time), TimeFormat.formatToYmdhm(taskDetailInfo.getTimeLimitEnd().trim()));

                        holder.mTvTaskLastTime.setText(str);
                    }

                    // Require type 1 or 2 selects a label; any other value hides the label so a
                    // recycled row does not show a stale one.
                    if (taskDetailInfo.getRequireType() == 1) {//1:必修课程
                        holder.mTvRequireType.setVisibility(View.VISIBLE);
                        holder.mTvRequireType.setText(mActivity.getString(R.string.ele_fnew_required_course));
                    } else if(taskDetailInfo.getRequireType() == 2) {//2:选修课程
                        holder.mTvRequireType.setVisibility(View.VISIBLE);
                        holder.mTvRequireType.setText(mActivity.getString(R.string.ele_fnew_elective_course));
                    } else {
                        holder.mTvRequireType.setVisibility(View.GONE);
                    }

                    // The result badge is made visible here because the non-type-1 branch hides
                    // it, and this holder may have been recycled from such a row.
                    holder.mIvCoureResult.setVisibility(View.VISIBLE);
                    // isFinish 1 means passed, and text, colour, caption and background all switch
                    // together; any other value, including 0, takes the failed set.
                    if (studyTaskInfo.getIsFinish() == 1){
                        holder.mIvCoureResult.setText(R.string.ele_fnew_learn_passed);
                        holder.mIvCoureResult.setTextColor(mActivity.getResources().getColor(R.color.color20));
                        holder.mTvTaskCoureTime.setText(mActivity.getString(R.string.ele_fnew_learn_finish));
                        holder.mIvCoureResult.setBackgroundResource(R.drawable.ele_fnew_elearning_task_box_passed);
                    }else{
                        holder.mIvCoureResult.setText(R.string.ele_fnew_learn_failed);
                        holder.mIvCoureResult.setTextColor(mActivity.getResources().getColor(R.color.color16));
                        holder.mTvTaskCoureTime.setText(mActivity.getString(R.string.ele_fnew_task_has_ended));
                        holder.mIvCoureResult.setBackgroundResource(R.drawable.ele_fnew_elearning_task_box_failed);
                    }

                    // Detail task types 1 to 3 each map to a label; other values hide the label.
                    if (taskDetailInfo.getTaskType() == 1) {//1:常规任务
                        holder.mTvTaskType.setVisibility(View.VISIBLE);
                        holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_common_tasks));
                    } else if (taskDetailInfo.getTaskType() == 2) {//2:项目任务
                        holder.mTvTaskType.setVisibility(View.VISIBLE);
                        holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_project_tasks));
                    } else if (taskDetailInfo.getTaskType() == 3) {//3:晋升任务
                        holder.mTvTaskType.setVisibility(View.VISIBLE);
                        holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_promotion_task));
                    } else {
                        holder.mTvTaskType.setVisibility(View.GONE);
                    }

                    // Frequency is read from the list-level task type, not the detail's task type;
                    // only types 3 and 4 show it, with studyFreq 2 giving the daily label and 3
                    // the weekly one.
                    if (studyTaskInfo.getTaskType() == 3 || studyTaskInfo.getTaskType() == 4){
                        if (taskDetailInfo.getStudyFreq() == 2){
                            holder.mTvStudyFreq.setText(mActivity.getString(R.string.ele_fnew_task_daily_frequency));
                            holder.mTvStudyFreq.setVisibility(View.VISIBLE);
                        } else if (taskDetailInfo.getStudyFreq() == 3){
                            holder.mTvStudyFreq.setText(mActivity.getString(R.string.ele_fnew_task_weekly_frequency));
                            holder.mTvStudyFreq.setVisibility(View.VISIBLE);
                        } else {
                            holder.mTvStudyFreq.setVisibility(View.GONE);
                        }
                    } else {
                        holder.mTvStudyFreq.setVisibility(View.GONE);
                    }

                } else {

                    // Non-type-1 rows hide the detail block and the result badge, and reuse the
                    // time line to show the number of courses.
                    holder.mLl.setVisibility(View.GONE);

                    String str = String.format(mActivity.getString(R.string.ele_fnew_finish_optional_course), "" + taskDetailInfo.getCourseCount());

                    holder.mTvTaskLastTime.setText(str);
                    holder.mTvTaskLastTime.setVisibility(View.VISIBLE);
                    holder.mIvCoureResult.setVisibility(View.GONE);
                }
                // Set on every bind so the tag always points at the task currently shown in this
                // recycled row.
                holder.mLlRoot.setOnClickListener(mOnItemClickListener);
                holder.mLlRoot.setTag(studyTaskInfo);
            }
        }
    }

    /**
     * Binds task types 1 to 3 as well as hidden fallback rows; like the finished-task binder, it
     * writes nothing when the task or its detail is null.
     */
    private void bindLiveData(SimpleViewHolderForWeekTask holder, int position) {
        StudyTaskInfo studyTaskInfo = mStudyTaskInfoList.get(position);
        if (studyTaskInfo != null) {
            TaskDetailInfo taskDetailInfo = studyTaskInfo.getTaskDetailInfo();
            if (taskDetailInfo != null) {
                if (StringUtil.isBlank(taskDetailInfo.getTitle())) {
                    holder.mTvTaskName.setText("");
                } else {
                    holder.mTvTaskName.setText("" + taskDetailInfo.getTitle().trim());
                }

                if (studyTaskInfo.getType() == 1) {//type等于1是必修
                    // The progress bar and detail block are shown again here because the other
                    // branch hides them on holders that may be reused.
                    holder.mProgressbar.setVisibility(View.VISIBLE);
                    holder.mLl.setVisibility(View.VISIBLE);

                    if (StringUtil.isBlank(taskDetailInfo.getTimeLimitEnd())) {
                        holder.mTvTaskLastTime.setVisibility(View.GONE);
                        holder.mTvTaskLastTime.setText("");
                    } else {
                        holder.mTvTaskLastTime.setVisibility(View.VISIBLE);
                        // Uses the same trimmed, formatted deadline as finished rows, but with the
                        // last-time template.
                        String str = String.format(mActivity.getString(R.string.ele_fnew_task_last_time), TimeFormat.formatToYmdhm(taskDetailInfo.getTimeLimitEnd().trim()));

                        holder.mTvTaskLastTime.setText(str);
                    }

                    if (taskDetailInfo.getRequireType() == 1) {//1:必修课程
                        holder.mTvRequireType.setVisibility(View.VISIBLE);
                        holder.mTvRequireType.setText(mActivity.getString(R.string.ele_fnew_required_course));
                    } else if(taskDetailInfo.getRequireType() == 2) {//2:选修课程
                        holder.mTvRequireType.setVisibility(View.VISIBLE);
                        holder.mTvRequireType.setText(mActivity.getString(R.string.ele_fnew_elective_course));
                    } else {
                        holder.mTvRequireType.setVisibility(View.GONE);
                    }

                    if (taskDetailInfo.getTaskType() == 1) {//1:常规任务
                        holder.mTvTaskType.setVisibility(View.VISIBLE);
                        holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_common_tasks));
                    } else if (taskDetailInfo.getTaskType() == 2) {//2:项目任务
                        holder.mTvTaskType.setVisibility(View.VISIBLE);
                        holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_project_tasks));
                    } else if (taskDetailInfo.getTaskType() == 3) {//3:晋升任务
                        holder.mTvTaskType.setVisibility(View.VISIBLE);
                        holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_promotion_task));
                    } else {
                        holder.mTvTaskType.setVisibility(View.GONE);
                    }

                    //任务类型1、2按学习时长计算进度，其他按课时计算
                    String strPercent = "";
                    // Types 1 and 2 measure progress as study duration against the per-time
                    // target; e.g. duration 1800 and target 3600 give 1800*100/3600 = 50 with
                    // integer division.
                    if (studyTaskInfo.getTaskType() == 1 || studyTaskInfo.getTaskType() == 2) {
                        // A zero target would divide by zero, so progress is all-or-nothing
                        // instead: 0 when the duration is 0, and 100 otherwise.
                        if(taskDetailInfo.getEverytimeStudyMins() == 0){
                            if(studyTaskInfo.getDayOrWeekStudyDuration() == 0){
                                holder.mProgressbar.setProgress(0);
                            } else {
                                holder.mProgressbar.setProgress(100);
                            }
                        }else{
                            holder.mProgressbar.setProgress(studyTaskInfo.getDayOrWeekStudyDuration() * 100 / taskDetailInfo.getEverytimeStudyMins());
                        }
                        // Both numbers are divided by 60 with integer division before display,
                        // e.g. 1800 and 3600 show as 30/60, and 59 shows as 0. With a zero target,
                        // only the studied figure is shown.
                        if (taskDetailInfo.getEverytimeStudyMins() == 0){
                            strPercent =  String.format(mActivity.getString(R.string.ele_fnew_learn_course_minute),String.valueOf(studyTaskInfo.getDayOrWeekStudyDuration()/ 60));
                        }else{
                            strPercent =  String.format(mActivity.getString(R.string.ele_fnew_learn_course_minute),String.valueOf(studyTaskInfo.getDayOrWeekStudyDuration() / 60) + "/" + String.valueOf(taskDetailInfo.getEverytimeStudyMins() / 60));
                        }
                    } else {
                        // Other types scale the finish fraction to a percent and truncate it, e.g.
                        // 0.456 becomes 45.6, then 45.
                        holder.mProgressbar.setProgress((int) (studyTaskInfo.getFinishPercent() * 100.0F));
                        // The caption shows user course hours over total task hours, each
                        // formatted by StringUtil.getFloatString2.
                        strPercent = String.format(mActivity.getString(R.string.ele_fnew_learn_course_time), StringUtil.getFloatString2(studyTaskInfo.getUserCourseHours()) + "/" + StringUtil.getFloatString2(taskDetailInfo.getTotalTaskHours()));
                    }

                    // Again uses the list-level task type, so only types 3 and 4 can show a
                    // frequency label here.
                    if (studyTaskInfo.getTaskType() == 3 || studyTaskInfo.getTaskType() == 4){
                        if (taskDetailInfo.getStudyFreq() == 2){
                            holder.mTvStudyFreq.setText(mActivity.getString(R.string.ele_fnew_task_daily_frequency));
                            holder.mTvStudyFreq.setVisibility(View.VISIBLE);
                        } else if (taskDetailInfo.getStudyFreq() == 3){
                            holder.mTvStudyFreq.setText(mActivity.getString(R.string.ele_fnew_task_weekly_frequency));
                            holder.mTvStudyFreq.setVisibility(View.VISIBLE);
                        } else {
                            holder.mTvStudyFreq.setVisibility(View.GONE);
                        }
                    } else {
                        //其他类型不显示频率
                        holder.mTvStudyFreq.setVisibility(View.GONE);
                    }

                    // The caption is set once, after the progress branches have chosen its text.
                    holder.mTvTaskCoureTime.setText(strPercent);

                } else {

                    // Non-type-1 rows hide the progress bar and detail block and show only the
                    // course count on the time line.
                    holder.mProgressbar.setVisibility(View.GONE);
                    holder.mLl.setVisibility(View.GONE);

                    String str = String.format(mActivity.getString(R.string.ele_fnew_learning_optional_course), "" + taskDetailInfo.getCourseCount());

                    holder.mTvTaskLastTime.setText(str);
                    holder.mTvTaskLastTime.setVisibility(View.VISIBLE);
                }
                // The listener and tag are rebound each time so a click reports the task now shown
                // in this row.
                holder.mLlRoot.setOnClickListener(mOnItemClickListener);
                holder.mLlRoot.setTag(studyTaskInfo);
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    private boolean isDataLoaded(int position) {
        return null == this.dataLoaded || this.dataLoaded.length <= position ? true : this.dataLoaded[position];
    }

    private void setDataLoaded(int position, boolean isLoaded) {
        this.dataLoaded[position] = isLoaded;
    }

    private void bindLiveData(SimpleViewHolderForTodayTask holder,
                              int position) {
        StudyTaskInfo studyTaskInfo = mStudyTaskInfoList.get(position);
        if (studyTaskInfo != null) {
            TaskDetailInfo taskDetailInfo = studyTaskInfo.getTaskDetailInfo();
            if (taskDetailInfo != null) {
                if (StringUtil.isBlank(taskDetailInfo.getTitle())) {
                    holder.mTvTaskName.setText("" + "");
                } else {
                    holder.mTvTaskName.setText("" + taskDetailInfo.getTitle().trim());
                }
                if (StringUtil.isBlank(taskDetailInfo.getDescription())) {
                    holder.mTvTaskInfo.setText("" + "");
                } else {
                    String description;
                    try {
                        description = StringUtil.getLimitLengthString(taskDetailInfo.getDescription().trim(), 15, "...");
                    } catch (Exception e) {
                        description = taskDetailInfo.getDescription().trim();
                    }
                    holder.mTvTaskInfo.setText("" + description);
                }
                holder.mLlRoot.setOnClickListener(mOnItemClickListener);
                holder.mLlRoot.setTag(studyTaskInfo);
            }
        }
    }

    /**
     * Feeds getViewHolder; a task whose type is outside 1 to 4 ends up in the hidden fallback row.
     */
    @Override
    public int getItemViewType(int position) {
        return mStudyTaskInfoList.get(position).getTaskType();
    }

    /**
     * A null list counts as zero rows, so getItemViewType and the binders are not asked for any
     * position of it.
     */
    @Override
    public int getItemCount() {
        return mStudyTaskInfoList == null ? 0 : mStudyTaskInfoList.size();
    }

    /**
     * Caches the row views found by id so binding does not search the view tree each time.
     */
    public static class SimpleViewHolderForTodayTask extends RecyclerView.ViewHolder {
        TextView mTvTaskName;
        TextView mTvTaskInfo;
        TextView mTvInto;
        View mLastDivider;
        RelativeLayout mLlRoot;

        public SimpleViewHolderForTodayTask(View itemView) {
            super(itemView);

            mTvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            mTvTaskInfo = (TextView) itemView.findViewById(R.id.tv_task_info);
            mTvInto = (TextView) itemView.findViewById(R.id.tv_into);
            mLlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * Views from the week-task layout, cached once per holder; the hidden fallback rows use this
     * class too.
     */
    public static class SimpleViewHolderForWeekTask extends RecyclerView.ViewHolder {
        TextView mTvTaskName;
        TextView mTvTaskLastTime;
        ProgressBar mProgressbar;
        TextView mTvTaskCoureTime;
        TextView mTvTaskType;
        TextView mTvRequireType;
        TextView mTvInto;
        View mLastDivider;
        RelativeLayout mLlRoot;
        LinearLayout mLl;
        TextView mTvStudyFreq;

        public SimpleViewHolderForWeekTask(View itemView) {
            super(itemView);

            mTvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            mTvTaskLastTime = (TextView) itemView.findViewById(R.id.tv_task_time);
            mProgressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            mTvTaskCoureTime = (TextView) itemView.findViewById(R.id.tv_task_coure_time);
            mTvTaskType = (TextView) itemView.findViewById(R.id.tv_task_type);
            mTvRequireType = (TextView) itemView.findViewById(R.id.tv_require_type);
            mTvInto = (TextView) itemView.findViewById(R.id.tv_into);
            mLlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mTvStudyFreq= (TextView) itemView.findViewById(R.id.tv_study_freq);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * Views from the finished-task layout; mIvCoureResult is a TextView used as the pass/fail
     * badge.
     */
    public static class SimpleViewHolderForOverTask extends RecyclerView.ViewHolder {
        TextView mTvTaskName;
        TextView mTvTaskLastTime;
        TextView mTvTaskCoureTime;
        TextView mTvTaskType;
        TextView mTvRequireType;
        TextView mTvInto;
        TextView mIvCoureResult;
        View mLastDivider;
        RelativeLayout mLlRoot;
        LinearLayout mLl;
        TextView mTvStudyFreq;

        public SimpleViewHolderForOverTask(View itemView) {
            super(itemView);

            mTvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            mTvTaskLastTime = (TextView) itemView.findViewById(R.id.tv_task_time);
            mTvTaskCoureTime = (TextView) itemView.findViewById(R.id.tv_task_coure_time);
            mTvTaskType = (TextView) itemView.findViewById(R.id.tv_task_type);
            mTvRequireType = (TextView) itemView.findViewById(R.id.tv_require_type);
            mIvCoureResult = (TextView) itemView.findViewById(R.id.iv_coure_result);
            mLlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mTvStudyFreq = (TextView) itemView.findViewById(R.id.tv_study_freq);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

}
