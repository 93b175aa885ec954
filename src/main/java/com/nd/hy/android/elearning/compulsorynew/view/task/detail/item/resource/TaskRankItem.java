/*
 * Renders a study log row from a LogBase whose data is a StudyLog, using the same layout as
 * TaskLogItem: the date, the duration divided by 60 with the minute string, and a daily finish
 * status. Unlike TaskLogItem it has no week task branch, so every row shows the daily status.
 * onBindViews must run first to store the context and views.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.LogBase;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.impl.AbsAdapterItem;

public class TaskRankItem extends AbsAdapterItem<LogBase> {
    TextView tvDate;
    TextView tvMinute;
    TextView tvIsFinish;
    LinearLayout llBackground;
    StudyLog studyLog;
    private Context context;

    public TaskRankItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindViews(View root) {
        context = root.getContext();
        tvDate = getViewWithoutButterKnife(root, R.id.tv_date);
        tvMinute = getViewWithoutButterKnife(root, R.id.tv_minute);
        tvIsFinish = getViewWithoutButterKnife(root, R.id.tv_is_finish);
        llBackground = getViewWithoutButterKnife(root, R.id.ll_background);

    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(LogBase model, int position) {
        studyLog = (StudyLog) model.getData();
        tvDate.setText(studyLog.getStudyDate());
        tvMinute.setText((studyLog.getStudyDuration() / 60) + context.getString(R.string.ele_fnew_minute));
        // A daily flag of 0 shows the unfinished string in color16; any other value shows the
        // finished string in color1.
        tvIsFinish.setText(studyLog.getDailyTaskIsFinish() == 0 ? context.getString(R.string.ele_fnew_daily_task_unfinish) : context.getString(R.string.ele_fnew_daily_task_finish));
        tvIsFinish.setTextColor(studyLog.getDailyTaskIsFinish() == 0 ? context.getResources().getColor(R.color.color16) : context.getResources().getColor(R.color.color1));
        // Odd positions get color9 and even ones get color10; for example, position 1 is color9
        // and position 2 is color10.
        llBackground.setBackgroundColor(position % 2 == 1 ? context.getResources().getColor(R.color.color9) : context.getResources().getColor(R.color.color10));

    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_task_detail_log;
    }


}
