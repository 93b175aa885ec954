/*
 * Renders the row that says whether the week's task is finished, showing a finished string in
 * color1 or an unfinished string in color16. onBindViews must run before onUpdateViews, since it
 * stores the context and text view that the update uses.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.impl.AbsAdapterItem;

public class TaskLogFinishItem extends AbsAdapterItem<LogBase> {
    TextView tvIsFinish;
    private Context context;
    boolean isWeekFinish;

    public TaskLogFinishItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindViews(View root) {
        context=root.getContext();
        tvIsFinish = getViewWithoutButterKnife(root, R.id.tv_is_finish);

    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(LogBase model, int position) {
        // The row's data must be a non-null Boolean: unboxing null throws NullPointerException,
        // and any other type throws ClassCastException.
        isWeekFinish= (boolean) model.getData();
        tvIsFinish.setText(isWeekFinish ? context.getString(R.string.ele_fnew_week_task_finish) : context.getString(R.string.ele_fnew_week_task_unfinish));
        tvIsFinish.setTextColor(isWeekFinish ?context.getResources().getColor(R.color.color1):context.getResources().getColor(R.color.color16));

    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_task_detail_log_finish;
    }
}
