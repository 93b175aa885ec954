/*
 * Holds the items behind a TagFlowLayout, plus a set of positions to mark selected when the tag
 * views are built. Changing that set or calling notifyDataChanged calls the single registered
 * listener. TagFlowLayout is that listener, and it rebuilds every tag view in response.
 */
package com.nd.module_collections.ui.widget.flow;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据：每一项一个标签视图，另有预选中的位置
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * The caller's list, not a copy; a null list becomes empty.
     */
    private final List<T> datas;
    /**
     * Read by TagFlowLayout on each rebuild. User taps do not write back into it.
     */
    private final Set<Integer> checkedPositions = new HashSet<Integer>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    /**
     * Duplicates collapse in the set, so (1, 1, 3) preselects positions 1 and 3.
     */
    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<Integer>();
        for (int pos : positions) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        checkedPositions.clear();
        if (set != null) {
            checkedPositions.addAll(set);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy.
     */
    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Asked only for positions outside the preselected set; returning true selects that tag at
     * build time.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
