/*
 * Builds a scrollable vertical list of TreeNode rows in which the root has no row of its own and
 * each node's children live in that node's items view. Every node gets its holder from holderOf,
 * which supplies a plain text holder when none is set. addNode places a row and wires its clicks,
 * while expandNode and collapseNode rebuild or hide the items view and keep the node's expanded
 * flag and holder in step.
 */
package com.nd.sdp.enterprise_android.treeview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.sdp.enterprise_android.treeview.model.TreeNode;

/**
 * 可展开的树：根的子节点逐行显示，点节点时回调，可展开/收起其子节点
 */
public class AndroidTreeView {

    private final Context mContext;
    private final TreeNode mRoot;
    /**
     * Used only for nodes that have no click listener of their own.
     */
    private TreeNode.TreeNodeClickListener mDefaultClickListener;
    /**
     * Copied into holders whose own container style is 0; left at 0, it changes nothing.
     */
    private int mContainerStyle;
    private boolean mUseAutoToggle = true;
    private boolean mAnimation;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    public void setDefaultAnimation(boolean animation) {
        mAnimation = animation;
    }

    public void setDefaultContainerStyle(int style) {
        mContainerStyle = style;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        mDefaultClickListener = listener;
    }

    /** 点节点时是否自动展开/收起 */
    public void setUseAutoToggle(boolean useAutoToggle) {
        mUseAutoToggle = useAutoToggle;
    }

    /** 整棵树的视图（可滚动） */
    public View getView() {
        // Each call builds a fresh ScrollView; node views that already sit in an earlier container
        // are moved into it by addNode.
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (TreeNode child : mRoot.getChildren()) {
            addNode(container, child);
        }
        // The children are already added by this point, so this only sets the root's flag, and a
        // root that was not expanded still has all its children listed.
        if (mRoot.isExpanded() || mRoot.isRoot()) {
            mRoot.setExpanded(true);
        }
        return scrollView;
    }

    private TreeNode.BaseNodeViewHolder holderOf(final TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        // The default holder shows String.valueOf(value), so a node with a null value shows the
        // text "null".
        if (holder == null) {
            holder = new TreeNode.BaseNodeViewHolder<Object>(mContext) {
                @Override
                public View createNodeView(TreeNode n, Object value) {
                    TextView text = new TextView(mContext);
                    text.setText(String.valueOf(value));
                    return text;
                }
            };
            node.setViewHolder(holder);
        }
        // A style already set on the holder wins; the tree's default fills in only a 0.
        if (holder.getContainerStyle() == 0) {
            holder.setContainerStyle(mContainerStyle);
        }
        holder.setTreeViev(this);
        return holder;
    }

    private void addNode(ViewGroup container, final TreeNode node) {
        final TreeNode.BaseNodeViewHolder holder = holderOf(node);
        View nodeView = holder.getView();
        // An Android view can have only one parent, so a row left in an earlier container is
        // detached first, otherwise addView would throw.
        if (nodeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) nodeView.getParent()).removeView(nodeView);
        }
        container.addView(nodeView);
        holder.getNodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A node's own listener replaces the default one rather than running beside it,
                // and the toggle below runs in either case.
                if (node.getClickListener() != null) {
                    node.getClickListener().onClick(node, node.getValue());
                } else if (mDefaultClickListener != null) {
                    mDefaultClickListener.onClick(node, node.getValue());
                }
                if (mUseAutoToggle) {
                    toggleNode(node);
                }
            }
        });
        // Expanded nodes build their children at once, and through expandNode calling addNode this
        // recurses into every expanded descendant.
        if (node.isExpanded()) {
            expandNode(node);
        }
    }

    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    public void expandNode(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = holderOf(node);
        ViewGroup items = holder.getNodeItemsView();
        // Cleared and refilled on each expand, so expanding twice adds no duplicate rows and
        // current children are shown.
        items.removeAllViews();
        for (TreeNode child : node.getChildren()) {
            addNode(items, child);
        }
        items.setVisibility(View.VISIBLE);
        node.setExpanded(true);
        holder.toggle(true);
    }

    public void collapseNode(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = holderOf(node);
        // Child rows stay in place, only hidden, and are rebuilt on the next expand.
        holder.getNodeItemsView().setVisibility(View.GONE);
        node.setExpanded(false);
        holder.toggle(false);
    }

    public void expandAll() {
        for (TreeNode child : mRoot.getChildren()) {
            expandSubtree(child);
        }
    }

    /**
     * Parent first, so a child's row exists before the child expands. For a chain A, B, C, B's
     * items are built while A expands if B is already flagged, and again when B's own turn comes.
     */
    private void expandSubtree(TreeNode node) {
        expandNode(node);
        for (TreeNode child : node.getChildren()) {
            expandSubtree(child);
        }
    }

    public void collapseAll() {
        // Only the root's direct children collapse; deeper nodes keep their expanded flag, so
        // re-expanding a top node reopens their subtrees through addNode.
        for (TreeNode child : mRoot.getChildren()) {
            collapseNode(child);
        }
    }
}
