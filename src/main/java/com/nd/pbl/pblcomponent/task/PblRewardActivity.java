/*
 * Shows a reward page with a shared user card on top and a vertical list of reward rows below it,
 * refreshed from TaskCmd each time the activity resumes. onBasicCreate inflates the layout, puts a
 * new TaskCardFragment into the taskCard container and finds the row container. On a successful
 * load, loadData passes the same result to the local setData, which builds the rows, and to the
 * fragment's setRewardData, which fills the card.
 */
package com.nd.pbl.pblcomponent.task;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.pbl.pblcomponent.task.fragment.TaskCardFragment;
import com.nd.pbl.pblcomponent.task.widget.TaskRewardView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import javax.inject.Singleton;

@Singleton
public class PblRewardActivity extends BaseActivity {
    private LinearLayout task_reward_ll;
    private TaskCardFragment cardFragment;

    public PblRewardActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_task_reward_activity);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        cardFragment = new TaskCardFragment();
        transaction.replace(R.id.taskCard, cardFragment).commit();

        task_reward_ll = (LinearLayout) findView(R.id.task_reward_ll);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not only at creation, means coming back from another page shows
        // fresh reward data.
        loadData();
    }

    @Override
    public void loadData() {
        TaskCmd.loadTaskRewardData(new StarCallBack<TaskRewardInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(TaskRewardInfo result) {
                // A null response or a null inner result is ignored, so the rows and card from the
                // last good load stay on screen.
                if (result != null && result.getResult() != null) {
                    setData(result.getResult());
                    cardFragment.setRewardData(result.getResult());
                }
            }
        });
    }

    /**
     * Rows are reused rather than rebuilt. Extra children are removed from the end and missing
     * ones are appended, so the child count equals the array length before binding. For example, 5
     * existing rows and 3 entries keep rows 0 to 2 and drop rows 3 and 4. A null array counts as
     * zero and empties the list.
     */
    private void setData(TaskRewardInfo.Result result) {
        int size = 0;
        if (result.getDataobj() == null) {
            size = 0;
        }
        else {
            size = result.getDataobj().length;
        }

        while (task_reward_ll.getChildCount() > size) {
            int index = task_reward_ll.getChildCount() - 1;
            task_reward_ll.removeViewAt(index);
        }
        while (task_reward_ll.getChildCount() < size) {
            task_reward_ll.addView(new TaskRewardView(this));
        }

        if (result.getDataobj() != null) {
            for (int i = 0; i < result.getDataobj().length; i++) {
                // The cast relies on every child of this container being a TaskRewardView, as the
                // loops above add.
                TaskRewardView view = (TaskRewardView) task_reward_ll.getChildAt(i);
                view.setData(result.getDataobj()[i]);
            }
        }
    }

}
