/*
 * Composite view that shows a vertical list of children, or an empty-state view when there are
 * none. All three constructors funnel into initView. initView inflates the layout into this
 * RelativeLayout, wires a SelectChildAdapter into the RecyclerView, and starts with the list
 * visible and the empty view hidden. setData switches between the two views and hands non-empty
 * data to the adapter, and the click listener passes straight through to the adapter.
 */
package com.nd.ent.children.choose;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * class SelectChildrenListView
 *
 */

public class SelectChildrenListView extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private SelectChildAdapter mSelectChildAdapter;

    public SelectChildrenListView(Context context) {
        this(context, null);
    }

    public SelectChildrenListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectChildrenListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout directly, so findViewById on either
        // viewRoot or this finds the children.
        View viewRoot = inflater.inflate(R.layout.ent_children_choose_select_child, this);

        mRecyclerView = (RecyclerView) viewRoot.findViewById(R.id.rv_select_child);
        // LinearLayoutManager defaults to vertical orientation.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelectChildAdapter = new SelectChildAdapter(getContext());
        mRecyclerView.setAdapter(mSelectChildAdapter);

        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        mEmptyView.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);

        setGravity(Gravity.FILL);
    }

    /**
     * 设置数据, 如果数据为空, 显示空页面
     * @param list 数据
     */
    public void setData(List<ChildData> list) {
        // The empty branch does not clear the adapter; a later non-empty call hides the empty
        // view and shows the list again.
        if (list == null || list.isEmpty()) {
            mEmptyView.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
        } else {
            mSelectChildAdapter.setData(list);
            mEmptyView.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置item点击回调
     * @param listener item点击回调
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Can be called before setData because the adapter exists from construction.
        mSelectChildAdapter.setOnRecyclerViewItemClickListener(listener);
    }
}
