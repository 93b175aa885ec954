/*
 * Serves two roles: Jackson fills the public fields from a chapter item's JSON, and the private
 * fields form an in-memory tree with check and expand state. The tree is linked by hand through
 * setParentNode and add, and each sets only one side of the link. Checking spreads down to every
 * descendant and then up, where a parent is checked only when all its children are. Depth,
 * collapse state and ancestry are found by walking parentNode links up to the root.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TreeNode implements Serializable {

    private static final long serialVersionUID = 2154202022l;
    /**
     * 文本，显示内容
     */
    private String text;

    /**
     * 值，表示文本内容的唯一标识值
     */
    private String id;

    /**
     * 图标
     */
    private int icon = -1;

    /**
     * 父节点
     */
    private TreeNode parentNode;
    /**
     * 子节点
     */
    private List<TreeNode> children = new ArrayList<TreeNode>();
    /**
     * 是否被选中
     */
    private boolean isChecked = false;
    /**
     * 是否展开
     */
    private boolean isExpanded = true;
    /**
     * 是否拥有选择框
     */
    private boolean hasCheckBox = true;
    /**
     * JSON-bound data; parentId is only a string and does not set parentNode, so the tree must be
     * linked separately.
     */
    @JsonProperty("identifier")
    public String idr;
    @JsonProperty("nd_code")
    public String ndCode;
    @JsonProperty("parent")
    public String parentId;
    @JsonProperty("title")
    public String itemTitle;
    @JsonProperty("pattern_path")
    public String patternPath;
    @JsonProperty("teaching_material")
    public String teachingMaterialId;
    @JsonProperty("question_num")
    public int questionNum;
    public int publishQuestionNum;


    /**
     * Builds a display node from a value and text; the rest keeps its defaults: icon -1, no
     * children, unchecked, expanded, with a checkbox.
     */
    public TreeNode(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public TreeNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置父节点
     *
     * @param parent 父节点
     */
    public void setParentNode(TreeNode parent) {
        // Sets only the upward link; the parent's children list is unchanged, so the parent's
        // check-all scan will not see this node unless add is also called on the parent.
        parentNode = parent;
    }

    /**
     * 获取父节点
     *
     * @return 父节点
     */
    public TreeNode getParentNode() {
        return parentNode;
    }

    /**
     * 设置节点显示内容
     *
     * @param text 显示内容
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 获取节点显示内容
     *
     * @return 显示内容
     */
    public String getText() {
        return text;
    }

    /**
     * 节点值
     *
     * @param value 节点值
     */
    public void setValue(String value) {
        id = value;
    }

    /**
     * 获取节点值
     *
     * @return 节点值
     */
    public String getValue() {
        return id;
    }

    /**
     * 设置节点图标
     *
     * @param icon 图标
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * 获取节点图标
     *
     * @return 节点图标
     */
    public int getIcon() {
        return icon;
    }

    /**
     * 是否是根节点
     *
     * @return true：是，false：不是
     */
    public boolean isRoot() {
        // Root is decided by parentNode alone, not by parentId.
        return parentNode == null;
    }

    // 孩子

    /**
     * 获取子节点集合
     *
     * @return 子节点集合
     */
    public List<TreeNode> getChildren() {
        // Returns the live list, so changes made by the caller alter this node's children.
        return children;
    }

    /**
     * 是否拥有子节点
     *
     * @return true：拥有，false：没有
     */
    public boolean hasChildren() {
        return children == null ? false : children.size() > 0;
    }

    /**
     * 添加子节点
     *
     * @param node 节点
     */
    public void add(TreeNode node) {

        // TreeNode does not override equals, so contains compares identity: adding the same
        // instance twice keeps one entry, while two separate nodes with equal data are both kept.
        // The child's parentNode is not set here.
        if (!children.contains(node))
            children.add(node);
    }

    /**
     * 删除全部子节点
     */
    public void clear() {
        children.clear();
    }

    /**
     * 删除指定子节点
     *
     * @param node 指定节点
     */
    public void remove(TreeNode node) {

        // Removing a node that is not a child does nothing.
        if (children.contains(node))
            children.remove(node);
    }

    /**
     * 删除指定位置子节点
     *
     * @param location 指定位置
     */
    public void remove(int location) {

        // Throws IndexOutOfBoundsException when location is outside 0 to size minus 1.
        children.remove(location);
    }

    /**
     * 获取深度，根节点为0
     *
     * @return 深度
     */
    public int getLevel() {

        // Counts parent links up to the root: root 0, its child 1, a grandchild 2. The parent
        // chain must not loop, or this recurses without end.
        return parentNode == null ? 0 : parentNode.getLevel() + 1;
    }

    /**
     * 设置节点是否被选中
     *
     * @param check 是否被选中
     */
    public void setChecked(boolean check) {

        // Children are updated before parents so the upward scan sees the new value: with siblings
        // A checked and B unchecked, setChecked(true) on B checks B's subtree, then the parent,
        // then goes on upward.
        checkChildren(check);
        checkParent();
    }

    /**
     * 设置节点是否被选中
     *
     * @param check 是否被选中
     */
    public void setCheckSimgle(boolean check) {

        // Sets only this node's flag; checkParent uses it so that updating a parent does not push
        // the value back down to its other children.
        this.isChecked = check;
    }

    /**
     * 选中或取消选中孩子节点
     *
     * @param isChecked 是否选中
     */
    private void checkChildren(boolean isChecked) {
        // Sets the flag on this node and every descendant, depth first.
        this.isChecked = isChecked;

        if (getChildren() != null && getChildren().size() > 0)
            for (int i = 0; i < getChildren().size(); i++) {
                getChildren().get(i).checkChildren(isChecked);
            }
    }

    /**
     * 选中或取消选中父节点
     */
    private void checkParent() {
        if (getParentNode() != null) {
            boolean allChecked = true;
            // The parent becomes checked only when every listed child is checked; one unchecked
            // child makes it unchecked.
            for (TreeNode node : getParentNode().getChildren()
                    ) {
                if (!node.isChecked()) {
                    allChecked = false;
                }
            }
            getParentNode().setCheckSimgle(allChecked);
            // Repeats the same test one level higher until the root is reached.
            getParentNode().checkParent();
        }
    }

    /**
     * 获取节点是否被选中
     *
     * @return true:选中，false：没被选中
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 设置节点是否拥有选择框
     *
     * @param hasCheckBox true：有选择框，false：没有选择框
     */
    public void setCheckBox(boolean hasCheckBox) {

        this.hasCheckBox = hasCheckBox;
    }

    /**
     * 获取节点是否拥有选择框
     *
     * @return true：有选择框，false：没有选择框
     */
    public boolean hasCheckBox() {
        return this.hasCheckBox;
    }

    /**
     * 节点是否是叶子节点
     *
     * @return true：是，false：不是
     */
    public boolean isLeaf() {
        return children.size() < 1;
    }

    /**
     * 是否展开子节点
     *
     * @return true：展开，false：没展开
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * 设置是否展开子节点
     *
     * @param isExpanded true：展开，false：没展开
     */
    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * 获取是否有父节点折叠
     *
     * @return true：有折叠，false：没有折叠
     */
    public boolean isParentCollapsed() {
        // A root reports its own collapsed state; below the root, the result is true as soon as
        // any ancestor is not expanded, and the node's own flag is not read. For root, A, B with A
        // collapsed, B returns true; with all expanded it returns false.
        if (parentNode == null) {
            return !isExpanded;
        }
        return parentNode.isExpanded() ? parentNode.isParentCollapsed() : true;
    }

    /**
     * 判断指定节点是否是当前节点的祖先节点
     *
     * @param node 指定节点
     * @return true：是，false：不是
     */
    public boolean isParent(TreeNode node) {
        // Walks up the parent chain comparing by identity; node must not be null once a parent
        // exists.
        if (parentNode == null) {
            return false;
        }
        if (node.equals(parentNode)) {
            return true;
        }
        return parentNode.isParent(node);
    }

    @Override
    public String toString() {
        // Prints isLeaf rather than the children or parent, so the string covers this node only
        // and never walks the tree.
        return "TreeNode [ text=" + text + ", id=" + id + ", icon=" + icon
                + ", isChecked=" + isChecked + ", isExpanded=" + isExpanded
                + ", hasCheckBox=" + hasCheckBox
                + ", isLeaf= " + isLeaf()
                + "]";
    }
}
