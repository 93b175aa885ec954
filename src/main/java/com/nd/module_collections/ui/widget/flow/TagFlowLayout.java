/*
 * Builds one clickable view per adapter item inside a FlowLayout and tracks which positions are
 * selected. changeAdapter runs on setAdapter and on every adapter change. It drops all views and
 * the selection, then rebuilds both from the adapter's preselected set and its setSelected
 * answers. A tap calls toggle, which applies the maximum selection count and reports the new set
 * to the select listener, and then reports the tap to the tag click listener.
 */
package com.nd.module_collections.ui.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选择的标签流式布局：点击切换标签的选中状态（View.setSelected），并通知监听者
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    /**
     * -1 means no limit and 0 disables selection. With 1, a tap moves the selection from the old
     * tag to the new one.
     */
    private int selectedMax = -1;
    /**
     * Selected positions. Child index i is the view for position i, which toggle relies on to find
     * the old view.
     */
    private final Set<Integer> selectedView = new HashSet<Integer>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * @param max 最多选中几个，-1 不限，0 不可选
     */
    public void setMaxSelectCount(int max) {
        this.selectedMax = max;
    }

    /**
     * The adapter must be non-null, since it is dereferenced first. It holds one listener, so
     * attaching it to another layout detaches it from this one.
     */
    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        selectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /**
     * 设置选中的位置（按给定集合重画）
     */
    public void setSelectedList(Set<Integer> set) {
        if (tagAdapter != null) {
            tagAdapter.setSelectedList(set);
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the tracked selection.
        return new HashSet<Integer>(selectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        selectedView.clear();
        if (tagAdapter == null) {
            return;
        }
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            // position is a final copy of i, so each click listener keeps its own index.
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // Build-time selection ignores selectedMax, so more tags than the maximum can start
            // out selected.
            if (preChecked.contains(i)) {
                tagView.setSelected(true);
                selectedView.add(i);
            } else {
                tagView.setSelected(tagAdapter.setSelected(i, tagAdapter.getItem(i)));
                if (tagView.isSelected()) {
                    selectedView.add(i);
                }
            }
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the tag click listener runs, and that listener's
                    // return value is ignored.
                    toggle(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void toggle(View view, int position) {
        if (selectedMax == 0) {
            return;
        }
        if (view.isSelected()) {
            view.setSelected(false);
            selectedView.remove(position);
        } else {
            // With max 1 and tag 2 selected, tapping tag 5 deselects view 2, then selects 5 and
            // reports {5}. With max 3 and three tags selected, tapping an unselected tag returns
            // early and reports nothing.
            if (selectedMax == 1 && selectedView.size() == 1) {
                Integer old = selectedView.iterator().next();
                View oldView = getChildAt(old);
                if (oldView != null) {
                    oldView.setSelected(false);
                }
                selectedView.clear();
            } else if (selectedMax > 0 && selectedView.size() >= selectedMax) {
                return;
            }
            view.setSelected(true);
            selectedView.add(position);
        }
        // The listener gets a copy and is called on every accepted change, whether it selects or
        // deselects.
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<Integer>(selectedView));
        }
    }

    @Override
    public void onChanged() {
        // The rebuild resets the selection to the adapter's preselected set, so taps not written
        // back to the adapter are lost.
        changeAdapter();
    }
}
