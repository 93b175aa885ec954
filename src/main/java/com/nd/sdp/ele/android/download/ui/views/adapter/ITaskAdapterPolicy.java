/*
 * Pluggable row behavior for DownloadTaskAdapter: the layout and holder for each view type, which
 * tasks can be selected, and what a click does. It also receives a Context and FragmentManager,
 * and since it extends Serializable every implementation must be serializable.
 */
package com.nd.sdp.ele.android.download.ui.views.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.io.Serializable;

public interface ITaskAdapterPolicy extends Serializable {
    String getTaskFilter();

    int getItemLayoutId(int viewType);

    BaseViewHolder getViewHolderFromType(View root, int viewType);

    boolean isSelectable(DownloadTask downloadTask);

    void onItemClick(DownloadTask downloadTask);

    void setContext(Context context);

    void setFragmentManager(FragmentManager fragmentManager);

}
