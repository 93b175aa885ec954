/*
 * Shows the task list page with the same shared user card above a vertical list of task rows,
 * reloaded from TaskCmd on every resume. onBasicCreate sets the layout, places a new
 * TaskCardFragment and finds the title bar and the row container. afterCreate then uses the title
 * bar to open the reward page through URLParam.goPage. A successful load goes both to the local
 * setData, which builds the rows, and to the fragment's setData, which switches the card into task
 * mode with its progress bar.
 */
package com.nd.pbl.pblcomponent.task;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.fragment.TaskCardFragment;
import com.nd.pbl.pblcomponent.task.widget.TaskListView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

public class PblTaskActivity extends BaseActivity {
    private TitleView title_view;
    private LinearLayout task_list_ll;
    private TaskCardFragment cardFragment;

    public PblTaskActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_task_list_activity);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        cardFragment = new TaskCardFragment();
        transaction.replace(R.id.taskCard, cardFragment).commit();

        title_view = (TitleView) findView(R.id.title_view);
        task_list_ll = (LinearLayout) findView(R.id.task_list_ll);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // title_view is found in onBasicCreate, so this binding depends on onBasicCreate having
        // run first. The right-hand title button opens the component's reward page by its cmp URL.
        title_view.bindOnClick(R.id.title_view_right, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                URLParam.goPage(PblTaskActivity.this, "cmp://com.nd.pbl.pblcomponent/reward");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume also refreshes the list after the user returns from the reward page
        // opened above.
        loadData();
    }

    @Override
    public void loadData() {
        TaskCmd.loadTaskListData(new StarCallBack<TaskListInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(TaskListInfo result) {
                if (result != null && result.getResult() != null) {
                    setData(result.getResult());
                    // If this arrives before the fragment's first onResume, the fragment only
                    // stores the result and draws it once it resumes.
                    cardFragment.setData(result.getResult());
                }
            }
        });
    }

    /**
     * This uses the same reuse scheme as the reward page. Rows are trimmed from the end or
     * appended until the child count matches the array length, and a null array clears the list.
     * Then each row i is bound to entry i.
     */
    private void setData(TaskListInfo.Result result) {
        int size = 0;
        if (result.getDataobj() == null) {
            size = 0;
        }
        else {
            size = result.getDataobj().length;
        }

        while (task_list_ll.getChildCount() > size) {
            int index = task_list_ll.getChildCount() - 1;
            task_list_ll.removeViewAt(index);
        }
        while (task_list_ll.getChildCount() < size) {
            task_list_ll.addView(new TaskListView(this));
        }

        if (result.getDataobj() != null) {
            for (int i = 0; i < result.getDataobj().length; i++) {
                TaskListView view = (TaskListView) task_list_ll.getChildAt(i);
                view.setData(result.getDataobj()[i]);
            }
        }
    }
}
