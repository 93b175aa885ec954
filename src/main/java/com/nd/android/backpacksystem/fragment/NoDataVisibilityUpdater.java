/*
 * A Runnable that shows or hides the no-data view of the fragment owning a LoadTask, based on the
 * status of one TaskResult.
 */
package com.nd.android.backpacksystem.fragment;

import android.view.View;

import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.sdp.imapp.fix.Hack;

class NoDataVisibilityUpdater implements Runnable {

    final BasePullToRefreshFragment.LoadTask loadTask;
    final TaskResult result;

    NoDataVisibilityUpdater(BasePullToRefreshFragment.LoadTask loadTask, TaskResult result) {
        this.loadTask = loadTask;
        this.result = result;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (loadTask.fragment.tvNoDataView != null) {
            loadTask.fragment.tvNoDataView.setVisibility(result.getStatus() == TaskResult.Status.OK ? View.GONE : View.VISIBLE);
        }
    }
}
