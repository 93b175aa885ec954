/*
 * Adapts a list of DownloadTask to RecyclerView rows whose layout and holder come from an
 * ITaskAdapterPolicy, and acts as the selection delegate for those holders. Holders attached to
 * the window are recorded by task id, so updateDownloadViewHolder refreshes only visible rows from
 * the in-memory status held by MemDownloadStatusProvider. Selection lives in mSelectIds and the
 * select-mode flag; each change to them rebinds the whole list with notifyDataSetChanged, and
 * single-task changes are also reported to OnSelectChangeCallback.
 */
package com.nd.sdp.ele.android.download.ui.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadTaskAdapter extends RecyclerView.Adapter<BaseViewHolder> implements ITaskAdapterDelegate {
    private List<DownloadTask> mData;
    private ITaskAdapterPolicy mTaskAdapterPolicy;
    private Set<Long> mSelectIds = new HashSet<>();
    /**
     * Maps a task id to the holder showing it; an entry exists only between attach and detach, and
     * a second holder for the same id replaces the first.
     */
    private Map<Long, BaseViewHolder> mTaskViewHolderMapping = new HashMap<>();
    private boolean mIsSelectMode;
    private OnSelectChangeCallback mOnSelectChangeCallback;

    public DownloadTaskAdapter(List<DownloadTask> data,
                               ITaskAdapterPolicy taskAdapterPolicy,
                               OnSelectChangeCallback onSelectChangeCallback) {
        mData = data;
        mTaskAdapterPolicy = taskAdapterPolicy;
        mOnSelectChangeCallback = onSelectChangeCallback;
    }

    public List<DownloadTask> getData() {
        return mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(mTaskAdapterPolicy.getItemLayoutId(viewType), parent, false);
        BaseViewHolder viewHolder = mTaskAdapterPolicy.getViewHolderFromType(root, viewType);
        // Holders need the policy and this delegate before their first bind, since their selection
        // helpers read through them.
        viewHolder.setTools(mTaskAdapterPolicy, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindViewHolder(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // On attach, a row whose bound task status differs from the in-memory status is brought up
        // to date and drawn again; a task bound while waiting that has since started downloading,
        // for example, is updated and rebound.
        if (holder.getDownloadTask() != null) {
            DownloadTask task = holder.getDownloadTask();
            addMonitorTask(task.getTaskId(), holder);
            MemDownloadStatus downloadStatus = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(task.getTaskId());
            if (downloadStatus != null && downloadStatus.getStatus() != task.getStatus()) {
                downloadStatus.updateDownloadTask(task);
                holder.onBindViewHolder(task);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The holder returns null when it was never bound; there is then nothing to remove.
        Long taskId = holder.onViewDetachedFromWindow();
        if (taskId != null) {
            removeMonitorTask(taskId);
        }
    }

    public void addMonitorTask(long taskId, BaseViewHolder viewHolder) {
        mTaskViewHolderMapping.put(taskId, viewHolder);
    }

    public void removeMonitorTask(long taskId) {
        mTaskViewHolderMapping.remove(taskId);
    }

    /**
     * Ignores ids with no attached holder; otherwise copies the in-memory status into that
     * holder's task and redraws it.
     */
    public void updateDownloadViewHolder(long taskId) {
        if(mTaskViewHolderMapping.containsKey(taskId)) {
            BaseViewHolder viewHolder = mTaskViewHolderMapping.get(taskId);
            DownloadTask task = viewHolder.getDownloadTask();
            MemDownloadStatusProvider.INSTANCE.getDownloadStatus(taskId).updateDownloadTask(task);
            viewHolder.onBindViewHolder(task);
        }
    }

    public void setSelectMode(boolean selectMode) {
        mIsSelectMode = selectMode;
        // Leaving select mode drops the whole selection, while entering it keeps any existing ids.
        if(!selectMode) {
            mSelectIds.clear();
        }
        notifyDataSetChanged();
    }

    public Set<Long> getSelectIds() {
        return mSelectIds;
    }

    public void selectAll() {
        // The size before adding lets the list refresh only when ids were added: with 3 of 5
        // selectable tasks already selected, the set grows to 5 and the list rebinds, while a
        // second call adds nothing and skips the refresh.
        int tempCount = mSelectIds.size();
        for (DownloadTask task : mData) {
            if (mTaskAdapterPolicy.isSelectable(task)) {
                mSelectIds.add(task.getTaskId());
            }
        }
        if (mSelectIds.size() != tempCount) {
            notifyDataSetChanged();
        }
    }

    public void unSelectAll() {
        if (!mSelectIds.isEmpty()) {
            mSelectIds.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isSelected(long taskId) {
        return mSelectIds.contains(taskId);
    }

    @Override
    public boolean isSelectMode() {
        return mIsSelectMode;
    }

    @Override
    public void select(long taskId) {
        // Acts only on a real change, so the callback fires once per change, after the list has
        // been rebound; unSelect below follows the same rule.
        if (!mSelectIds.contains(taskId)) {
            mSelectIds.add(taskId);
            notifyDataSetChanged();
            mOnSelectChangeCallback.onSelectChanged(taskId, true);
        }
    }

    @Override
    public void unSelect( long taskId) {
        if (mSelectIds.contains(taskId)) {
            mSelectIds.remove(taskId);
            notifyDataSetChanged();
            mOnSelectChangeCallback.onSelectChanged(taskId, false);
        }
    }

    /**
     * Compares counts only: a list of 4 tasks with 4 selected ids reports true.
     */
    public boolean isSelectAll() {
        return getData().size() == mSelectIds.size();
    }

    public interface OnSelectChangeCallback {
        void onSelectChanged(long taskId, boolean selected);
    }
}
