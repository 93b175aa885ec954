/*
 * Shows a list of tag groups in an ExpandableListView, where each group header is a title and each
 * group's children are laid out in rows of three cells. Selection lives in the tag tree itself:
 * each node's selectPos is the index of its chosen child, or -1 for none, so a chain of selectPos
 * values gives a path down the tree. setSearchTagList rebuilds these paths from selectTagIds, so
 * setSelectTagIds has to be called first. Cell clicks and ChildTagDialogFragment callbacks then
 * change the paths. After that, refreshSelectTagIds gathers the deepest id on each group's path
 * and passes the list to the listener.
 */
package com.nd.hy.android.search.tag.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.dialogfragment.ChildTagDialogFragment;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.utils.EleTagDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView 适配器
 */
public class EleTagDialogAdapter extends BaseExpandableListAdapter {

    /**
     * Number of cells in one child row; getChildrenCount and ChildrenViewHolder.populateView both
     * rely on it.
     */
    private final static int COL_MAX = 3;
    /**
     * Top-level groups; a group's selectPos is an index into its own children list.
     */
    private List<SearchTag.SearchTagChild> searchTagList;
    private FragmentActivity mFragmentActivity;
    private LayoutInflater mLayoutInflater;
    private OnSelectChangeListener onSelectChangeListener;
    /**
     * refreshSelectTagIds swaps in a new list, so a list taken earlier from getSelectTagIds is not
     * updated later.
     */
    private List<String> selectTagIds; // 当前选择的标签ID

    public EleTagDialogAdapter(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
        this.mLayoutInflater = LayoutInflater.from(fragmentActivity);
        this.searchTagList = new ArrayList<>();
        this.selectTagIds = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return searchTagList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the number of rows, rounding up. For example, 7 children give 7 / 3 = 2 full
        // rows plus 1 for the remainder, so 3 rows. A null group or a null children list gives 0.
        int count = 0;
        SearchTag.SearchTagChild searchTag = searchTagList.get(groupPosition);
        if (searchTag != null) {
            List<SearchTag.SearchTagChild> childrens = searchTag.getChildren();
            if (childrens != null) {
                int childSize = childrens.size();
                count += childSize / COL_MAX;
                if (childSize % COL_MAX != 0) {
                    count++; // 剩余不足COL_MAX个
                }
            }
        }
        return count;
    }

    @Override
    public SearchTag.SearchTagChild getGroup(int groupPosition) {
        return searchTagList.get(groupPosition);
    }

    @Override
    public SearchTag.SearchTagChild getChild(int groupPosition, int childPosition) {
        // Uses childPosition as a direct index into the group's children list; returns null when
        // the group or its children list is null.
        SearchTag.SearchTagChild searchTag = searchTagList.get(groupPosition);
        if (searchTag != null) {
            List<SearchTag.SearchTagChild> childrens = searchTag.getChildren();
            if (childrens != null) {
                return childrens.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are always 0, which is why hasStableIds returns false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Inflates a layout and attaches a holder only for a new view; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.ele_tag_item_parent, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.populateView(searchTagList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildrenViewHolder childrenViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.ele_tag_item_child, parent, false);
            childrenViewHolder = new ChildrenViewHolder(convertView);
            convertView.setTag(childrenViewHolder);
        } else {
            childrenViewHolder = (ChildrenViewHolder) convertView.getTag();
        }
        // Each row gets the whole group, and the holder uses childPosition to pick that row's
        // three cells.
        SearchTag.SearchTagChild searchTag = getGroup(groupPosition);
        childrenViewHolder.populateView(searchTag, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves never take selection; clicks are handled by the listeners each cell gets
        // in populateView.
        return false;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    /**
     * 设置数据
     */
    public void setSearchTagList(List<SearchTag.SearchTagChild> searchTagList) {
        this.searchTagList = searchTagList;
        // 初始化已选标签
        if (selectTagIds != null) {
            // Each stored id is searched in every group, and a match sets selectPos on every node
            // along the path to it. If a later id matches inside the same group, it overwrites the
            // path set by an earlier one.
            for (String selectTagId : selectTagIds) {
                int searchTagSize = searchTagList.size();
                for (int i = 0; i < searchTagSize; i++) {
                    SearchTag.SearchTagChild searchTag = searchTagList.get(i);
                    initSelectPos(searchTag, selectTagId);
                }
            }
        }
    }

    /**
     * 初始化选择位置
     */
    private boolean initSelectPos(SearchTag.SearchTagChild searchTag, String selectTagId) {
        boolean isSelected = false;
        List<SearchTag.SearchTagChild> childrens = searchTag.getChildren();
        if (childrens != null) {
            int childrenSize = childrens.size();
            for (int i = 0; i < childrenSize; i++) {
                SearchTag.SearchTagChild child = childrens.get(i);
                if (child.getTagId().equals(selectTagId)) {
                    searchTag.setSelectPos(i);
                    return true;
                } else if (initSelectPos(child, selectTagId)) {
                    isSelected = true;
                    searchTag.setSelectPos(i);
                }
            }
        }

        return isSelected;
    }

    /**
     * 还原 取消选择
     */
    public void reset() {
        // Clears the group and its first level directly; cleanTag clears every deeper level.
        for (SearchTag.SearchTagChild searchTag : searchTagList) {
            searchTag.setSelectPos(-1);
            List<SearchTag.SearchTagChild> childrens = searchTag.getChildren();
            if (childrens != null) {
                for (SearchTag.SearchTagChild child : childrens) {
                    child.setSelectPos(-1);
                    cleanTag(child.getChildren());
                }
            }
        }
        // Empties the current list in place; this may be the same object passed to
        // setSelectTagIds. The listener is not called here.
        selectTagIds.clear(); // 移除所有选中的值
        notifyDataSetChanged();
    }

    public void setSelectTagIds(List<String> selectTagIds) {
        this.selectTagIds = selectTagIds;
    }

    /**
     * 获取已选择的ID
     */
    public List<String> getSelectTagIds() {
        return selectTagIds;
    }

    /**
     * 刷新选中的标签
     */
    private void refreshSelectTagIds() {
        // Builds a new list, adding at most one id per group.
        selectTagIds = new ArrayList<>();
        for (SearchTag.SearchTagChild searchTag : searchTagList) {
            int selectPos = searchTag.getSelectPos();
            List<SearchTag.SearchTagChild> childrens = searchTag.getChildren();
            int childSize = childrens != null ? childrens.size() : 0;
            // Skips groups with no selection, with no children, or with a selectPos beyond the
            // children's size.
            if (selectPos != -1 && childrens != null && selectPos < childSize) {
                selectTagIds.add(getEndTagId(childrens.get(selectPos)));
            }
        }

        // 标签改变回调
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChangeListener(selectTagIds);
        }
    }

    /**
     * 获取已选中的TagId
     *
     * @param searchTag 已选中的标签
     * @return 已选ID
     */
    private String getEndTagId(SearchTag.SearchTagChild searchTag) {
        // Follows selectPos downward until it reaches a node whose selectPos is -1 and returns
        // that node's id. Using the example above, G's path leads to B, B.selectPos = 1 leads to
        // Y, and Y has -1, so Y's id is returned.
        int selectPos = searchTag.getSelectPos();
        String endTagId;
        if (selectPos != -1) {
            List<SearchTag.SearchTagChild> childrens = searchTag.getChildren();
            endTagId = getEndTagId(childrens.get(selectPos));

        } else {
            endTagId = searchTag.getTagId();
        }

        return endTagId;
    }

    /**
     * 判断当前数据是否已选择过
     */
    private boolean hasSelect(SearchTag searchTag) {
        // True when the tag's id equals any stored id; false when the list is null or has no
        // match.
        if (selectTagIds != null) {
            for (String selectTagId : selectTagIds) {
                if (selectTagId.equals(searchTag.getTagId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 清空列表及其所有子级的选择状态
     */
    private void cleanTag(List<SearchTag.SearchTagChild> searchTagList) {
        // Recursively sets every node in the subtree to -1; a null list ends the recursion.
        if (searchTagList != null) {
            for (SearchTag.SearchTagChild searchTag : searchTagList) {
                searchTag.setSelectPos(-1);
                List<SearchTag.SearchTagChild> selectChild = searchTag.getChildren();
                cleanTag(selectChild);
            }
        }
    }

    /**
     * 显示子分类的dialog
     */
    private void showChildTagDialog(final SearchTag.SearchTagChild parentTag, final SearchTag.SearchTagChild searchTag, final int index) {
        // Shows the dialog for the subtree under one cell, using this adapter's toString() as the
        // fragment tag.
        EleTagDialogUtil.safeShowDialogFragment(mFragmentActivity.getSupportFragmentManager(), new EleTagDialogUtil.IDialogBuilder<ChildTagDialogFragment>() {

            @Override
            public ChildTagDialogFragment build() {
                ChildTagDialogFragment childTagDialogFragment = new ChildTagDialogFragment();

                // 设置标签选择回调
                childTagDialogFragment.setOnSelectChangeListener(new ChildTagDialogFragment.OnSelectChangeListener() {
                    @Override
                    public void OnSelectChangeListener() {
                        // Runs after the dialog has changed searchTag's own selectPos.
                        int selectPos = parentTag.getSelectPos();
                        int childSelectPos = searchTag.getSelectPos();
                        // Changes the parent only when something below searchTag is now chosen. In
                        // that case, a different sibling that was selected is cleared along with
                        // its subtree, and this cell becomes the parent's choice. Otherwise the
                        // parent is left as it was and only the ids are rebuilt.
                        if (childSelectPos != -1) {
                            // 如果当前子级有选择，则选中当前元素
                            if (selectPos != -1 && selectPos != index) {
                                parentTag.getChildren().get(selectPos).setSelectPos(-1); // 取消选择当前选中的子分类
                                cleanTag(parentTag.getChildren().get(selectPos).getChildren()); // 清空其子级的选择
                            }
                            parentTag.setSelectPos(index); // 选择当前元素
                        }

                        refreshSelectTagIds();
                        notifyDataSetChanged();
                    }
                });
                // Gives the dialog the same node object, so its selection changes land directly in
                // this adapter's tree.
                childTagDialogFragment.setSearchTag(searchTag);

                return childTagDialogFragment;
            }
        }, toString());
    }

    /**
     * 标签改变事件回调接口
     */
    public interface OnSelectChangeListener {
        /**
         * Called with the newly built list of the deepest selected ids, one per group that has a
         * selection.
         */
        void onSelectChangeListener(List<String> tagChildIds);
    }

    /**
     * 标题的viewholder
     */
    private class GroupViewHolder {
        private TextView title;

        public GroupViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.ele_tag_title);
        }

        public void populateView(SearchTag.SearchTagChild searchTag) {
            // Group header shows only the group's title.
            title.setText(searchTag.getTitle());
        }
    }

    /**
     * 标签列表的viewholder
     */
    private class ChildrenViewHolder {
        private RelativeLayout childLayout1;
        private TextView childText1;
        private ImageView childArrow1;
        private RelativeLayout childLayout2;
        private TextView childText2;
        private ImageView childArrow2;
        private RelativeLayout childLayout3;
        private TextView childText3;
        private ImageView childArrow3;

        /**
         * Each row layout holds three fixed cells, each made of a container, a label and an arrow.
         */
        public ChildrenViewHolder(View view) {
            childLayout1 = (RelativeLayout) view.findViewById(R.id.ele_tag_child_layout1);
            childText1 = (TextView) view.findViewById(R.id.ele_tag_child_text1);
            childArrow1 = (ImageView) view.findViewById(R.id.ele_tag_child_arrow1);
            childLayout2 = (RelativeLayout) view.findViewById(R.id.ele_tag_child_layout2);
            childText2 = (TextView) view.findViewById(R.id.ele_tag_child_text2);
            childArrow2 = (ImageView) view.findViewById(R.id.ele_tag_child_arrow2);
            childLayout3 = (RelativeLayout) view.findViewById(R.id.ele_tag_child_layout3);
            childText3 = (TextView) view.findViewById(R.id.ele_tag_child_text3);
            childArrow3 = (ImageView) view.findViewById(R.id.ele_tag_child_arrow3);
        }

        public void populateView(SearchTag.SearchTagChild searchTag, int childPosition) {
            List<SearchTag.SearchTagChild> childrens = searchTag.getChildren();
            if (childrens != null) {
                int size = childrens.size();
                // Row r covers child indexes 3r to 3r + 2. For example, with 7 children, row 2
                // starts at index 6, so cell 1 shows child 6; indexes 7 and 8 are not below the
                // size, so cells 2 and 3 are hidden.
                int startChildIndex = childPosition * COL_MAX;
                SearchTag.SearchTagChild startChild = childrens.get(startChildIndex);
                populateView(searchTag, startChild, childLayout1, childText1, childArrow1, startChildIndex);

                startChildIndex++;
                if (startChildIndex < size) {
                    SearchTag.SearchTagChild startChild1 = childrens.get(startChildIndex);
                    populateView(searchTag, startChild1, childLayout2, childText2, childArrow2, startChildIndex);
                } else {
                    // Passing a null tag makes the cell GONE.
                    populateView(null, null, childLayout2, childText2, childArrow2, startChildIndex);
                }

                startChildIndex++;
                if (startChildIndex < size) {
                    SearchTag.SearchTagChild startChild1 = childrens.get(startChildIndex);
                    populateView(searchTag, startChild1, childLayout3, childText3, childArrow3, startChildIndex);
                } else {
                    populateView(null, null, childLayout3, childText3, childArrow3, startChildIndex);
                }
            }
        }

        public void populateView(final SearchTag.SearchTagChild parentTag, final SearchTag.SearchTagChild searchTag, RelativeLayout childLayout, TextView childText,
                                 ImageView childArrow, final int index) {
            if (searchTag != null) {
                childLayout.setVisibility(View.VISIBLE);
                childText.setText(searchTag.getTitle());
                // A cell is highlighted only when it is its parent's choice and nothing below it
                // is chosen. When a descendant is chosen, the arrow shows selected instead.
                if (parentTag.getSelectPos() == index && searchTag.getSelectPos() == -1) { // 当前选择
                    childLayout.setSelected(true);
                } else { // 改变颜色设置未选设置
                    childLayout.setSelected(false);
                }
                final List<SearchTag.SearchTagChild> childList = searchTag.getChildren();
                if (childList != null && !childList.isEmpty()) {
                    childArrow.setVisibility(View.VISIBLE);
                    if (searchTag.getSelectPos() != -1) { // 当前已选择
                        childArrow.setSelected(true);
                    } else {
                        childArrow.setSelected(false);
                    }
                    // The arrow appears only for tags that have children, and it opens the dialog
                    // for that tag's subtree.
                    childArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showChildTagDialog(parentTag, searchTag, index);
                        }
                    });
                } else {
                    childArrow.setVisibility(View.GONE);
                    // Removes the old listener, because a recycled cell may have shown a tag that
                    // had children.
                    childArrow.setOnClickListener(null);
                }

                // 点击事件
                childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the cell that is already chosen: if something below it is
                        // chosen, that is cleared and the cell itself stays highlighted; otherwise
                        // the parent's choice is cleared. Clicking any other cell: the previous
                        // choice and its subtree are cleared, then this index becomes the parent's
                        // selectPos.
                        int selectPos = parentTag.getSelectPos();
                        if (selectPos == index) { // 当前点击的已选择
                            if (searchTag.getSelectPos() != -1) { // 如果当前子级有选择
                                cleanTag(searchTag.getChildren()); // 清空其子级的选择
                                searchTag.setSelectPos(-1); // 设置当前为未选择状态
                            } else {
                                parentTag.setSelectPos(-1); // 设置当前为未选择状态
                            }

                        } else {
                            // 如果之前已有别的选择，则取消
                            if (selectPos != -1) {
                                parentTag.getChildren().get(selectPos).setSelectPos(-1); // 取消选择当前选中的子分类
                                cleanTag(parentTag.getChildren().get(selectPos).getChildren()); // 清空其子级的选择
                            }

                            parentTag.setSelectPos(index); // 选择当前元素
                        }

                        // Rebuilds the id list and calls the listener before redrawing, so the
                        // rows reflect the new selectPos values.
                        refreshSelectTagIds();
                        notifyDataSetChanged();
                    }
                });

            } else {
                // The hidden cell keeps its earlier listeners, but it cannot be clicked while it
                // is GONE.
                childLayout.setVisibility(View.GONE);
            }
        }
    }


}
