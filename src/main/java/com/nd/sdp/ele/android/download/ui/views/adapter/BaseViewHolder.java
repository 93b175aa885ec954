/*
 * Base row holder for the download list that keeps only weak references to its bound task, the
 * adapter policy and the selection delegate, so it keeps none of them reachable. The adapter calls
 * setTools once after creating the holder and onBindViewHolder on each bind. The selection helpers
 * then forward to the policy and the delegate with the bound task's id, so they may only run after
 * both calls.
 */
package com.nd.sdp.ele.android.download.ui.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.lang.ref.WeakReference;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private WeakReference<DownloadTask> mDataWeakRef;
    private WeakReference<ITaskAdapterPolicy> mTaskAdapterPolicyWeakRef;
    private WeakReference<ITaskAdapterDelegate> mTaskAdapterDelegateWeakRef;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    void setTools(ITaskAdapterPolicy taskAdapterPolicy, ITaskAdapterDelegate taskAdapterDelegate) {
        this.mTaskAdapterPolicyWeakRef = new WeakReference<>(taskAdapterPolicy);
        this.mTaskAdapterDelegateWeakRef = new WeakReference<>(taskAdapterDelegate);
    }

    /**
     * Stores the task before populateView, so the selection helpers called while the row is drawn
     * see the new task.
     */
    final void onBindViewHolder(DownloadTask downloadTask) {
        this.mDataWeakRef = new WeakReference<>(downloadTask);
        populateView(downloadTask);
    }

    /**
     * The cast is unchecked: T comes from the assignment target, so a wrong view type fails with
     * ClassCastException where the result is used.
     */
    protected final <T> T findViewById(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    // Returns the id of the bound task so the adapter can stop monitoring it.
    public final Long onViewDetachedFromWindow() {
        // Returns null if nothing has been bound yet or the bound task has been collected.
        DownloadTask task = getDownloadTask();
        return task == null ? null : task.getTaskId();
    }

    /**
     * Returns null before the first bind or once the task has been garbage-collected.
     */
    DownloadTask getDownloadTask() {
        return mDataWeakRef == null ? null : mDataWeakRef.get();
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected boolean isSelectable() {
        return mTaskAdapterPolicyWeakRef.get().isSelectable(getDownloadTask());
    }

    protected void select() {
        mTaskAdapterDelegateWeakRef.get().select(getDownloadTask().getTaskId());
    }

    protected void unSelect() {
        mTaskAdapterDelegateWeakRef.get().unSelect(getDownloadTask().getTaskId());
    }

    protected boolean isSelected() {
        return mTaskAdapterDelegateWeakRef.get().isSelected(getDownloadTask().getTaskId());
    }

    protected boolean isSelectMode() {
        return mTaskAdapterDelegateWeakRef.get().isSelectMode();
    }

    protected abstract void populateView(DownloadTask downloadTask);
}
