/*
 * Renders one study log row: the date, the duration in minutes and a status text, on a background
 * that alternates by position. onBindViews stores the context and views, and onUpdateViews reads a
 * StudyLog from the row's LogBase and fills them. For week task logs the duration moves into the
 * status column instead.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.impl.AbsAdapterItem;

public class TaskLogItem extends AbsAdapterItem<LogBase> {
    TextView tvDate;
    TextView tvMinute;
    TextView tvIsFinish;
    LinearLayout llBackground;
    StudyLog studyLog;

    private Context context;

    public TaskLogItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindViews(View root) {
        context=root.getContext();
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
        studyLog= (StudyLog) model.getData();
        tvDate.setText(studyLog.getStudyDate());
        // Week task rows clear tvMinute so a reused view does not keep the previous row's text,
        // and they show the duration divided by 60 in the status column in color1.
        if (studyLog.isWeekTask()) {
            tvMinute.setText("");
            tvIsFinish.setText((studyLog.getStudyDuration()/60)+context.getString(R.string.ele_fnew_minute));
            tvIsFinish.setTextColor(context.getResources().getColor(R.color.color1));
        } else {
            tvMinute.setText((studyLog.getStudyDuration()/60)+context.getString(R.string.ele_fnew_minute));
            // A daily flag of 0 means unfinished, shown in color16; any other value counts as
            // finished, shown in color1.
            tvIsFinish.setText(studyLog.getDailyTaskIsFinish() == 0 ? context.getString(R.string.ele_fnew_daily_task_unfinish) : context.getString(R.string.ele_fnew_daily_task_finish));
            tvIsFinish.setTextColor(studyLog.getDailyTaskIsFinish() == 0 ? context.getResources().getColor(R.color.color16) : context.getResources().getColor(R.color.color1));
        }
        // Odd positions get color9 and even ones get color10, so position 3 is color9 and position
        // 4 is color10.
        llBackground.setBackgroundColor(position%2==1?context.getResources().getColor(R.color.color9):context.getResources().getColor(R.color.color10));

    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_task_detail_log;
    }


}
