/*
 * Hosts the rank list main fragment as the activity's only fragment, with no setup beyond the base
 * class.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank.list;

import android.os.Bundle;

import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;

public class TaskRankListActivity extends BaseSingleFragmentActivity<TaskRankListMainFrag> {
    @Override
    protected TaskRankListMainFrag onCreateFragment() {
        return TaskRankListMainFrag.newInstance();
    }

    @Override
    protected void afterCreate(Bundle bundle) {

    }
}
