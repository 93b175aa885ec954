/*
 * Supplies the static header layout for the task log list; it binds no views and holds no data, so
 * every title row looks the same.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log;

import android.view.View;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.impl.AbsNoDataItem;

public class TaskLogTitleItem extends AbsNoDataItem {

    public TaskLogTitleItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_task_detail_log_title;
    }

    @Override
    public void onBindViews(View root) {

    }

    @Override
    public void onSetViews() {

    }

}
