/*
 * RecyclerView adapter base that tracks paging state for lists: whether a load is in progress,
 * whether more pages remain, and the current page index, which addPage and substractPage never
 * leave below zero.
 */
package com.nd.ele.android.note.base;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>  {
    /*
         * 是否正在加载数据
        */
    private boolean refreshing = false;
    /*** 没有更多的笔记 ***/
    private boolean noMorePage = false;
    /*** 当前查询的结果是第几页 **/
    private int currentPage = 0;

    public BaseRecyclerViewAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
    public boolean isNoMorePage() {
        return noMorePage;
    }
    public void setNoMorePage(boolean noMorePage) {
        this.noMorePage = noMorePage;
    }
    public int getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    public void addPage() {
        currentPage++;
        // The clamp also lifts a negative value set through setCurrentPage: -3 becomes 0, not -2.
        currentPage = Math.max(currentPage, 0);

    }

    public void substractPage() {
        currentPage--;
        // At zero the page stays zero: 0 - 1 = -1, clamped back to 0.
        currentPage = Math.max(currentPage, 0);

    }

    public void reset() {
        // Returns all three fields to their initial values, ready to load from page 0 again.
        refreshing = false;
        noMorePage = false;
        currentPage = 0;
    }

}
