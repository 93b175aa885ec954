/*
 * Default policy for the download task list, with one row layout and one holder type whatever the
 * view type, and every task selectable. SimpleViewHolder draws one DownloadTask into a title,
 * size, status text, status icon, checkbox and progress bar, and reads selection state through
 * BaseViewHolder helpers that forward to the adapter. onItemClick pauses an active task, starts a
 * paused or failed one, and only logs a completed one. The policy is Serializable, but its Context
 * and FragmentManager are transient and must be set again through their setters after it is
 * deserialized.
 */
package com.nd.sdp.ele.android.download.ui.views;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.ui.R;
import com.nd.sdp.ele.android.download.ui.views.adapter.BaseViewHolder;
import com.nd.sdp.ele.android.download.ui.views.adapter.ITaskAdapterPolicy;
import com.nd.sdp.ele.android.download.ui.views.widget.SmoothProgressBar;

import java.io.Serializable;

public class SimpleTaskAdapterPolicy implements ITaskAdapterPolicy, Serializable {
    protected String mTaskFilter;
    protected transient FragmentManager mFragmentManager;
    protected transient Context mContext;
    /**
     * When true, resuming a paused or failed task in onItemClick calls startRightNow instead of
     * start.
     */
    protected boolean mIsCutInLineMode;

    public SimpleTaskAdapterPolicy( String taskFilter) {
        this(taskFilter, false);
    }

    public SimpleTaskAdapterPolicy( String taskFilter,boolean isCutInLineMode) {
        mTaskFilter = taskFilter;
        mIsCutInLineMode = isCutInLineMode;
    }

    @Override
    public String getTaskFilter() {
        return mTaskFilter;
    }

    /**
     * viewType is ignored, so every row inflates the same layout, matching getViewHolderFromType,
     * which always builds a SimpleViewHolder.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.ele_dl_item_list_download_task;
    }

    @Override
    public BaseViewHolder getViewHolderFromType(View root, int viewType) {
        return new SimpleViewHolder(root);
    }

    public class SimpleViewHolder extends BaseViewHolder {
        TextView tvTitle;
        TextView tvFileSize;
        TextView tvStatus;
        ImageView ivStatus;
        CheckBox cbCheckBox;
        SmoothProgressBar pbProgress;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            tvTitle = findViewById(R.id.tv_title);
            tvFileSize = findViewById(R.id.tv_file_size);
            tvStatus = findViewById(R.id.tv_status);
            ivStatus = findViewById(R.id.iv_status);
            cbCheckBox = findViewById(R.id.cb_checkbox);
            pbProgress = findViewById(R.id.pb_progress);
        }

        @Override
        public void populateView(DownloadTask downloadTask) {
            // Tags the row view with its task, so the view itself carries the task bound to it.
            itemView.setTag(downloadTask);
            tvTitle.setText(downloadTask.getTitle());
            // The listener is set again on every bind; at click time select and unSelect read the
            // holder's currently bound task, so a recycled holder acts on its new task.
            cbCheckBox.setOnClickListener(v -> {
                if(isSelectable()) {
                    if (cbCheckBox.isChecked()) {
                        select();
                    } else {
                        unSelect();
                    }
                }
            });
            cbCheckBox.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
            // This runs after the listener is set but does not trigger it, because an
            // OnClickListener fires only on user clicks, so restoring the checkbox state leaves
            // the selection unchanged.
            cbCheckBox.setChecked(isSelected());
            // The icon is hidden in select mode and for completed tasks; otherwise its image level
            // is the status ordinal, so reordering the DownloadStatus constants changes which icon
            // each status shows.
            if (isSelectMode() || downloadTask.getStatus().isCompleted()) {
                ivStatus.setVisibility(View.GONE);
            } else {
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageLevel(downloadTask.getStatus().ordinal());
            }
            // A size of 0 hides the field, a negative size shows the unknown-size text, and a
            // positive size is turned into readable text by Formatter.formatFileSize.
            if (downloadTask.getFileSize() == 0) {
                tvFileSize.setVisibility(View.GONE);
            } else {
                tvFileSize.setVisibility(View.VISIBLE);
                tvFileSize.setText(downloadTask.getFileSize() < 0 ? tvFileSize.getContext().getString(R.string.ele_dl_unknown_size)
                        : Formatter.formatFileSize(getContext(), downloadTask.getFileSize()));
            }
            // Failed tasks show the task's error text instead of the status text.
            if (downloadTask.getStatus().isError()) {
                tvStatus.setText(downloadTask.getError());
            } else {
                tvStatus.setText(downloadTask.getStatus().toPlainTextString());
            }
            // Failed rows keep the bar visible with the error drawable, completed rows hide it,
            // and all others use the normal drawable. The cast applies before the division, so an
            // integer progress of 45 becomes 0.45 and not 0.
            if(downloadTask.getStatus().isError()) {
                pbProgress.setVisibility(View.VISIBLE);
                pbProgress.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_error));
                pbProgress.setSmoothPercent((float) downloadTask.getProgress() / 100);
            } else if (downloadTask.getStatus().isCompleted()) {
                pbProgress.setVisibility(View.GONE);
            } else {
                pbProgress.setVisibility(View.VISIBLE);
                pbProgress.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_normal));
                pbProgress.setSmoothPercent((float) downloadTask.getProgress() / 100);
            }

        }

    }

    @Override
    public boolean isSelectable(DownloadTask downloadTask) {
        return true;
    }


    /**
     * Waiting, preparing and downloading tasks are paused, paused and failed tasks are started,
     * completed tasks are only logged, and any other status does nothing.
     */
    @Override
    public void onItemClick(DownloadTask downloadTask) {
        DownloadStatus status = downloadTask.getStatus();
        if (status.isCompleted()) {
            //TODO OPEN
            Log.d("DDD", "Open Resource");
        } else if (status.isWaiting()
                || status.isPreparing()
                || status.isDownloading()) {
            DownloadManager.getInstance().pause(downloadTask.getTaskId());
        } else if (status.isPause() || status.isError()) {
            if (mIsCutInLineMode) {
                DownloadManager.getInstance().startRightNow(downloadTask.getTaskId());
            } else {
                DownloadManager.getInstance().start(downloadTask.getTaskId());
            }
        }
    }

    /**
     * The context is kept in a transient field, so it is null after deserialization until this
     * setter runs again; the same holds for the FragmentManager setter below.
     */
    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

}
