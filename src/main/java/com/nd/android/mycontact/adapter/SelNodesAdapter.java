/*
 * Shows the nodes of a TreeModel as rows for picking users, asking the model for the count and for
 * each node by position. A row view is reused when possible and is bound with its node, the node
 * just above it, and the hosting activity as the selection listener when that activity implements
 * the listener interface.
 */
package com.nd.android.mycontact.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.view.SelNodesItemView;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 选择人员页面的树：每行是一个 SelNodesItemView，勾选状态由宿主 Activity（IOnSelectUserListener）决定
 */
public class SelNodesAdapter extends BaseAdapter {

    private final TreeModel mModel;

    public SelNodesAdapter(TreeModel model) {
        mModel = model;
    }

    public TreeModel getNodeModel() {
        return mModel;
    }

    @Override
    public int getCount() {
        // A null model gives an empty list. The lookups by position assume that a model is set.
        return mModel == null ? 0 : mModel.getCount();
    }

    @Override
    public TreeNode getItem(int position) {
        return mModel.getNodeAt(position);
    }

    public TreeNode getNodeAt(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the node id, not the position.
        return getItem(position).getNodeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelNodesItemView view = convertView instanceof SelNodesItemView ? (SelNodesItemView) convertView
                : (SelNodesItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.org_tree_item_sel_nodes, parent, false);
        // The parent's context may be a theme wrapper, so it is unwrapped to the activity before
        // the listener check. Without a matching activity, rows are bound with a null listener.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(parent.getContext());
        IOnSelectUserListener listener = activity instanceof IOnSelectUserListener ? (IOnSelectUserListener) activity : null;
        TreeNode prev = position > 0 ? getItem(position - 1) : null;
        view.bind(parent.getContext(), getItem(position), prev, listener);
        return view;
    }
}
