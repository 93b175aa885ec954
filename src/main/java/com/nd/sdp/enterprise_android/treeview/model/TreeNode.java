/*
 * Each node holds a value, an ordered child list, a parent back link, expanded and selected flags,
 * a click listener and a view holder. addChild sets the child's back link, and getLevel and isRoot
 * walk or test that link. setViewHolder links holder and node both ways. The holder needs that
 * link before getView runs, because getView passes the node to createNodeView. The holder builds
 * its view only once: the node's own view on top and a vertical children container below, which
 * starts hidden.
 */
package com.nd.sdp.enterprise_android.treeview.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.enterprise_android.treeview.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：值、子节点、展开状态与显示它的 ViewHolder
 */
public class TreeNode {

    /** 节点被点 */
    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /**
     * The value is fixed at construction; root() passes null here.
     */
    private final Object mValue;
    /**
     * getChildren returns this list itself, so a child added directly to it gets no mParent and a
     * level of 0.
     */
    private final List<TreeNode> mChildren = new ArrayList<>();
    /**
     * Null for a node made by root(), for any node never added, and for a child after deleteChild.
     */
    private TreeNode mParent;
    private BaseNodeViewHolder mViewHolder;
    private TreeNodeClickListener mClickListener;
    private boolean mExpanded;
    private boolean mSelected;

    public TreeNode(Object value) {
        mValue = value;
    }

    /** 不显示的根 */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    /**
     * The back link is set first so the child's getLevel and isRoot see this node. The method
     * returns this node, not the child, so calls can be chained on the parent.
     */
    public TreeNode addChild(TreeNode child) {
        child.mParent = this;
        mChildren.add(child);
        return this;
    }

    public TreeNode addChildren(TreeNode... children) {
        for (TreeNode child : children) {
            addChild(child);
        }
        return this;
    }

    /**
     * Returns the index the child had, or -1 when it is not a child. indexOf means only the first
     * equal entry is removed, and the back link is cleared only when one was found.
     */
    public int deleteChild(TreeNode child) {
        int index = mChildren.indexOf(child);
        if (index >= 0) {
            mChildren.remove(index);
            child.mParent = null;
        }
        return index;
    }

    public List<TreeNode> getChildren() {
        return mChildren;
    }

    public int size() {
        return mChildren.size();
    }

    public TreeNode getParent() {
        return mParent;
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isLeaf() {
        return mChildren.isEmpty();
    }

    public boolean isRoot() {
        // Also true for a detached node, not only for one made by root().
        return mParent == null;
    }

    /** 层级：根为 0 */
    public int getLevel() {
        // Counts parent links: a child of the root gives 1 and its child gives 2.
        int level = 0;
        for (TreeNode node = mParent; node != null; node = node.mParent) {
            level++;
        }
        return level;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public TreeNode setExpanded(boolean expanded) {
        mExpanded = expanded;
        return this;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * Also points the holder's mNode at this node. getView needs that link. Passing null clears
     * only this node's side.
     */
    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (viewHolder != null) {
            viewHolder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public TreeNode setClickListener(TreeNodeClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public TreeNodeClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * 显示一个节点：节点自身的视图，下面是放子节点的容器
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected AndroidTreeView tView;
        protected TreeNode mNode;
        protected final Context context;
        /**
         * Built lazily by getView; null until then, which isInitialized reports.
         */
        private View mView;
        private LinearLayout mChildrenContainer;
        /**
         * Only stored and returned here.
         */
        private int mContainerStyle;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        /** 节点自身的视图 */
        public abstract View createNodeView(TreeNode node, E value);

        /** 展开（true）或收起时更新图标等 */
        public void toggle(boolean active) {
        }

        public void toggleSelectionMode(boolean editModeEnabled) {
        }

        public int getContainerStyle() {
            return mContainerStyle;
        }

        public void setContainerStyle(int style) {
            mContainerStyle = style;
        }

        public void setTreeViev(AndroidTreeView treeView) {
            tView = treeView;
        }

        public AndroidTreeView getTreeView() {
            return tView;
        }

        public boolean isInitialized() {
            return mView != null;
        }

        /** 节点视图加子节点容器 */
        @SuppressWarnings("unchecked")
        public View getView() {
            // Cached after the first call, so createNodeView runs at most once per holder.
            if (mView != null) {
                return mView;
            }
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            // mNode must already be set through setViewHolder. The cast is unchecked, so a value
            // of the wrong type fails only where the subclass's createNodeView uses it.
            View nodeView = createNodeView(mNode, (E) mNode.getValue());
            wrapper.addView(nodeView);
            mChildrenContainer = new LinearLayout(context);
            mChildrenContainer.setOrientation(LinearLayout.VERTICAL);
            // Starts GONE, so a new holder shows its node collapsed; whatever expands it has to
            // make this container visible.
            mChildrenContainer.setVisibility(View.GONE);
            wrapper.addView(mChildrenContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mView = wrapper;
            return mView;
        }

        public View getNodeView() {
            // Child 0 is the node view because it was added to the wrapper before the container.
            return ((ViewGroup) getView()).getChildAt(0);
        }

        public ViewGroup getNodeItemsView() {
            // Called for its side effect: it makes sure the container exists before it is
            // returned.
            getView();
            return mChildrenContainer;
        }
    }
}
