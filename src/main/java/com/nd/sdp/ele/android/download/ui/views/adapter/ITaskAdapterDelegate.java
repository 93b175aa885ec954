/*
 * Selection queries and changes a view holder makes on its adapter.
 */
package com.nd.sdp.ele.android.download.ui.views.adapter;

interface ITaskAdapterDelegate {
    boolean isSelected(long taskId);

    boolean isSelectMode();

    void select(long taskId);

    void unSelect(long taskId);
}
