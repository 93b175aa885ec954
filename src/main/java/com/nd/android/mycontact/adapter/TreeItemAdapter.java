/*
 * Lists the visible departments and users of a TreeModel, with one reusable row per node. Each row
 * is bound with its node, the node above it, and whether multi-select is on. Changing the mode or
 * dropping the model triggers a redraw.
 */
package com.nd.android.mycontact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.view.TreeItemView;

/**
 * 通讯录树的列表：可见的部门与人员，每行是一个 TreeItemView
 */
public class TreeItemAdapter extends BaseAdapter {

    private TreeModel mModel;
    /**
     * Multi-select stays on until setSelectMode is called.
     */
    private boolean mMultiSelect = true;

    public TreeItemAdapter(TreeModel model) {
        mModel = model;
    }

    /** 多选模式下人员行显示勾选框 */
    public void setSelectMode(boolean multiSelect) {
        mMultiSelect = multiSelect;
        notifyDataSetChanged();
    }

    public TreeModel getNodeModel() {
        return mModel;
    }

    @Override
    public int getCount() {
        // Once unregisterListener clears the model, the count is zero and the list shows nothing.
        return mModel == null ? 0 : mModel.getCount();
    }

    @Override
    public TreeNode getItem(int position) {
        return mModel.getNodeAt(position);
    }

    public TreeNode getNode(int position) {
        return getItem(position);
    }

    public TreeNode getNodeAt(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getNodeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeItemView view = convertView instanceof TreeItemView ? (TreeItemView) convertView
                : (TreeItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.org_tree_item_view, parent, false);
        // The first row has no previous node, so null is passed for position 0.
        TreeNode prev = position > 0 ? getItem(position - 1) : null;
        view.bind(parent.getContext(), getItem(position), prev, mMultiSelect);
        return view;
    }

    /**
     * 页面销毁时调用：放开树数据，之后列表为空
     */
    public void unregisterListener() {
        mModel = null;
        notifyDataSetChanged();
    }
}
