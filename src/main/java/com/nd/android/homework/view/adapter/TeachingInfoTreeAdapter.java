/*
 * Displays a tree of nodes, with top-level (phase) and nested (grade) rows, in a list adapter with
 * expand and collapse. Every node is flattened depth-first into allsCache, while alls holds the
 * visible subset that getCount, getItem and getView read; filterNode, setExpandLevel and
 * locateNode rebuild alls from allsCache. Tapping a top-level row toggles it when it has children;
 * a childless top-level row, like any grade row, reports the node and its parent through
 * DataCallback. With the id filter on, each top-level row whose ndCode differs is disabled and
 * greyed.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TeachingInfoTreeAdapter extends BaseAdapter {

    /**
     * Full flattened tree in depth-first order, parents before their children, including collapsed
     * nodes; every view rebuild of alls starts from here.
     */
    private List<TreeNode> allsCache = new ArrayList<>(); // 缓存实例
    /**
     * Visible rows in the same order as the cache. After construction it holds every node,
     * whatever the expanded flags say.
     */
    private List<TreeNode> alls = new ArrayList<>();
    private DataCallback mDataCallback;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private int mExpandedIcon = R.drawable.hkc_ic_arrow_up;
    private int mCollapsedIcon = R.drawable.hkc_ic_arrow_down;

    /**
     * Holds the first row's value after construction, then the value of the last toggled row or of
     * the node matched by locateNode.
     */
    private String mCurrentItemId;

    private boolean hasIdFilter = false;
    private String idFilter;
    /**
     * A null or empty node list gives an empty adapter, and mCurrentItemId then stays null.
     */
    public TeachingInfoTreeAdapter(Context context, List<TreeNode> nodes) {

        mContext = context;
        mLayoutInflater =
                (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allsCache = new ArrayList<TreeNode>();
        alls = new ArrayList<TreeNode>();
        if (nodes != null && nodes.size() > 0) {
            for (TreeNode node : nodes) {
                addNode(node);
            }
        }

        if (alls.size() > 0 && getItem(0) != null) {
            mCurrentItemId = getItem(0).getValue();
        }

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The filter fields are set after the delegated constructor returns; getView reads them at
     * bind time, so the order does not matter for display.
     */
    public TeachingInfoTreeAdapter(Context context, List<TreeNode> nodes, boolean hasIdFilter, String idFilter) {
        this(context, nodes);
        this.hasIdFilter = hasIdFilter;
        this.idFilter = idFilter;
    }


    public void setDataCallback(DataCallback dataCallback) {
        this.mDataCallback = dataCallback;
    }


    /**
     * Appends the node to both lists, then recurses into the children of non-leaf nodes in
     * pre-order; e.g. root A with children B and C, where B has child D, yields A, B, D, C. Null
     * nodes are skipped.
     */
    private void addNode(TreeNode node) {
        if (node != null) {
            alls.add(node);
            allsCache.add(node);
            if (!node.isLeaf()) {
                for (int i = 0; i < node.getChildren().size(); i++) {
                    addNode((TreeNode) node.getChildren().get(i));
                }
            }
        }
    }

    /**
     * Removes only this node, first occurrence in each list; its descendants stay in both lists.
     */
    public void delNode(TreeNode node) {
        if (node != null) {
            alls.remove(node);
            allsCache.remove(node);
            notifyDataSetChanged();
        }
    }

    /**
     * 过滤折叠的节点，只展示所有父节点全都已展开的所有节点
     */
    private void filterNode() {
        // Keeps allsCache order and shows a node if it is a root or if isParentCollapsed is false,
        // so a collapsed node's descendants drop out.
        alls.clear();
        for (int i = 0; i < allsCache.size(); i++) {
            TreeNode n = allsCache.get(i);
            if (!n.isParentCollapsed() || n.isRoot()) {
                alls.add(n);
            }
        }
    }

    /**
     * The location is an index into the visible rows. A valid index makes the new node a child of
     * that row's node and places its subtree right after the parent's existing descendants; any
     * other index appends the subtree at the end of both lists.
     */
    public void add(int location, TreeNode node) {
        if (location >= 0 && location < alls.size()) {
            TreeNode mom = alls.get(location);
            node.setParentNode(mom);
            if (mom != null) {
                // Insert points are measured before anything is appended, as the index just past
                // the parent's descendants, separately for each list because visible and cached
                // positions differ.
                int visPos = subtreeEnd(alls, mom);
                int cachePos = subtreeEnd(allsCache, mom);
                // The sizes before addNode mark where the new subtree starts, since addNode
                // appends it at the tail of both lists.
                int visStart = alls.size();
                int cacheStart = allsCache.size();
                mom.add(node);
                addNode(node);
                moveTail(alls, visStart, visPos);
                moveTail(allsCache, cacheStart, cachePos);
            }
        } else {
            addNode(node);
        }
        notifyDataSetChanged();
    }

    /**
     * Starts just after the parent and walks on while entries are deeper. E.g. with levels [A0,
     * B1, D2, C1, E0] and parent B, it starts at 2, passes D, stops at C and returns 3. A parent
     * not in the list gives indexOf -1, so i is 0 and the list size is returned.
     */
    private int subtreeEnd(List<TreeNode> list, TreeNode mom) {
        int i = list.indexOf(mom) + 1;
        while (i > 0 && i < list.size() && list.get(i).getLevel() > mom.getLevel()) {
            i++;
        }
        return i > 0 ? i : list.size();
    }

    /**
     * Copies the tail from start onward, removes it, and reinserts it at to, capped at the
     * shortened size; e.g. [A, B, C, X] with start 3 and to 2 gives [A, B, X, C].
     */
    private void moveTail(List<TreeNode> list, int start, int to) {
        List<TreeNode> tail = new ArrayList<TreeNode>(list.subList(start, list.size()));
        list.subList(start, list.size()).clear();
        list.addAll(Math.min(to, list.size()), tail);
    }

    /**
     * Shows every node up to the given depth, marking shallower ones expanded and those at the
     * depth collapsed; e.g. level 1 shows levels 0 and 1 with level-0 nodes expanded. Deeper nodes
     * are hidden but keep their flags.
     */
    public void setExpandLevel(int level) {
        alls.clear();
        for (int i = 0; i < allsCache.size(); i++) {
            TreeNode n = allsCache.get(i);
            if (n.getLevel() <= level) {
                if (n.getLevel() < level) {
                    n.setExpanded(true);
                } else {
                    n.setExpanded(false);
                }
                alls.add(n);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The position indexes the visible rows. A leaf is not toggled but still triggers a refresh;
     * otherwise the flag flips and filterNode rebuilds the visible list from the cache.
     */
    public void expandOrCollapse(int position) {
        mCurrentItemId = getItem(position).getValue();
        TreeNode n = alls.get(position);
        if (n != null && !n.isLeaf()) {
            n.setExpanded(!n.isExpanded());
            filterNode();
        }
        notifyDataSetChanged();
    }

    /**
     * 显示全部节点，并将{@link #mCurrentItemId}设为匹配的 nodeId
     * @param nodeId 节点id
     */
    public void locateNode(String nodeId) {
        // Shows every node regardless of expanded flags, which are left as they are; an empty or
        // unmatched id leaves mCurrentItemId unchanged.
        alls.clear();
        for (int i = 0; i < allsCache.size(); i++) {
            TreeNode n = allsCache.get(i);
            alls.add(n);
            if (!TextUtils.isEmpty(nodeId) && nodeId.equals(n.getValue())) {
                mCurrentItemId = nodeId;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取所有被勾选的节点
     *
     * @param checkedLeafOnly 是否只取叶子节点
     * @return 被勾选的节点集合
     */
    public List<TreeNode> getCheckedNodes(boolean checkedLeafOnly) {
        // Scans the full cache, so checked nodes hidden under collapsed parents are included, in
        // depth-first order.
        List<TreeNode> nodes = new ArrayList<TreeNode>();
        for (int i = 0; i < allsCache.size(); i++) {
            TreeNode n = allsCache.get(i);
            if (n.isChecked()) {
                if (checkedLeafOnly) {
                    if (n.isLeaf()) {
                        nodes.add(n);
                    }
                } else {
                    nodes.add(n);
                }
            }
        }
        return nodes;
    }

    @Override
    public int getCount() {
        return alls.size();
    }

    @Override
    public TreeNode getItem(int position) {
        // Returns null only when nothing is visible; an out-of-range position on a non-empty list
        // throws from ArrayList.get.
        TreeNode node = null;
        if (alls.size() > 0) {
            node = alls.get(position);
        }
        return node;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are filtered or inserted.
        return position;
    }

    @RequiresApi(api = 17)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.hkc_item_phase_grade, null);
            holder = new ViewHolder();
            holder.mPhaseTr = (TableRow) convertView.findViewById(R.id.tr_phase);
            holder.mPhaseTv = (TextView) convertView.findViewById(R.id.tv_phase);
            holder.mGradeTr = (TableRow) convertView.findViewById(R.id.tr_grade);
            holder.mGradeTv = (TextView) convertView.findViewById(R.id.tv_grade);
            holder.mArrowIv = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind the data with view
        final TreeNode node = alls.get(position);
        if (node != null) {
            // Nodes with children always use the phase row, whatever their level. Childless nodes
            // use the phase row at level 0 and the grade row deeper down.
            if (node.getChildren() == null || node.getChildren().size() == 0 || node.isLeaf()) {
                // no children situation
                if (node.getLevel() == 0) {
                    // first level
                    holder.mPhaseTr.setVisibility(View.VISIBLE);
                    holder.mGradeTr.setVisibility(View.GONE);
                    holder.mPhaseTv.setText(node.itemTitle);

                    if (node.isExpanded()) {
                        holder.mArrowIv.setImageResource(mExpandedIcon);
                    } else {
                        holder.mArrowIv.setImageResource(mCollapsedIcon);
                    }

                } else {
                    // second level
                    holder.mPhaseTr.setVisibility(View.GONE);
                    holder.mGradeTr.setVisibility(View.VISIBLE);
                    holder.mGradeTv.setText(node.itemTitle);
                }
            } else {
                // has children
                holder.mPhaseTr.setVisibility(View.VISIBLE);
                holder.mGradeTr.setVisibility(View.GONE);
                holder.mPhaseTv.setText(node.itemTitle);

                if (node.isExpanded()) {
                    holder.mArrowIv.setImageResource(mExpandedIcon);
                } else {
                    holder.mArrowIv.setImageResource(mCollapsedIcon);
                }
            }
            // The arrow is hidden only for a childless top-level node, which acts as a selectable
            // item rather than an expandable one.
            if (node.getLevel() == 0 && !node.hasChildren()) {
                holder.mArrowIv.setVisibility(View.GONE);
            } else {
                holder.mArrowIv.setVisibility(View.VISIBLE);
            }

            final int nPos = position;
            holder.mPhaseTr.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // A childless top-level row reports a selection; any other phase row toggles
                    // expansion at the captured position.
                    if (node.getLevel() == 0 && !node.hasChildren()) {
                        clickCallBack(node);
                    } else {
                        expandOrCollapse(nPos);
                    }
                }
            });
            holder.mGradeTr.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Grade rows always report a selection and never toggle.
                    clickCallBack(node);
                }
            });
        }

        // Only the phase row is enabled or disabled, so grade rows stay tappable. A disabled row
        // does not deliver clicks, and the else branch resets both state and colour because views
        // are recycled.
        if (hasIdFilter) {
            // 设置点击区域
            if (idFilter.equals(node.ndCode)) {
                holder.mPhaseTr.setEnabled(true);
                holder.mPhaseTv.setTextColor(mContext.getResources().getColor(R.color.hkc_bottom_bar_text));
            } else {
                holder.mPhaseTr.setEnabled(false);
                holder.mPhaseTv.setTextColor(mContext.getResources().getColor(R.color.hkc_homework_menu_negative));
            }
        } else {
            holder.mPhaseTr.setEnabled(true);
            holder.mPhaseTv.setTextColor(mContext.getResources().getColor(R.color.hkc_bottom_bar_text));
        }

        return convertView;
    }

    public class ViewHolder {
        TableRow mPhaseTr; // 学段行
        TextView mPhaseTv; // 学段文本
        TableRow mGradeTr; // 年级行
        TextView mGradeTv; // 年级文本
        ImageView mArrowIv;

        public ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public interface DataCallback {
        /**
         * p is c.getParentNode() read at tap time, and c is the tapped node.
         */
        void callback(TreeNode p, TreeNode c);
    }

    private void clickCallBack(TreeNode currenClickNode) {
        // Without a callback set, selections are silently ignored.
        if (mDataCallback != null)
            mDataCallback.callback(currenClickNode.getParentNode(), currenClickNode);
    }


}
