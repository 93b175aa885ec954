/*
 * A mutable tree node that holds an id, name, serial, level and checked state, and links to its
 * parent and a list of children. Depth is computed by walking the parent links, while level is
 * only the value stored by setLevel, so the two can differ.
 */
package com.nd.android.mycontact.tree.node;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	protected int level;//层次
	protected long nodeId;//节点Id
	protected long serial = 0;//序号 
	protected String name;//名称 
	protected boolean checked = false; //是否被选择
	
	protected TreeNode parent;//父节点 ，为空则为根节点
	/**
	 * Starts as an empty list, so isLeaf and setChecked work before any child is added.
	 * setChildren stores the caller's list itself, so changes made through either reference show
	 * up in both.
	 */
	protected List<TreeNode> children = new ArrayList<TreeNode>();//子结点列表
	
	public TreeNode() {
		// The branch never runs; it only keeps a reference to Hack in this class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	//返回层次
	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	/**
	 * The second argument is stored as the serial, not as a parent id; the parent link is set
	 * separately.
	 */
	public void init(long nid, long pID, String n){
		nodeId = nid;
		serial = pID;
		name = n;
	}
	
	//返回此节点的ID
	public long getNodeId() {
		return this.nodeId;
	}
	
	//返回此节点的序号
	public long getSerial(){
		return this.serial;
	}
	
	public String getName(){
		return this.name;
	}
	
	public boolean isChecked(){
		return this.checked;
	}

	//返回子结点列表
	public List<TreeNode> getChildren() {
		return this.children;
	}

	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}
	
	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}
	
	public boolean isRoot() {
		return parent == null;
	}

	/**
	 * A root node never counts as having a checked parent.
	 */
	public boolean isParentChecked(){
		if(parent == null){
			return false;
		}else{
			return parent.isChecked();
		}
	}	
	
	//此结点是否是叶结点，如果此结点有子结点，返回false，否则返回true
	public boolean isLeaf() {
		return children.size() == 0;
	}
	
	//返回此节点的深度 
	//如果此结点为根节点，深度为0。 深度 = 父结点的深度 + 1
	public int getDepth() {
		if (parent == null) {
			return 0;
		}
		// Recurses once per ancestor, so a node two levels below the root has depth 2.
		return parent.getDepth() + 1;
	}
	
	/**
	 * Unchecking cascades down to every descendant, but checking does not, so a checked parent can
	 * have unchecked children.
	 */
	public void setChecked(boolean b){
		this.checked = b;
		if(b == false){
			for(TreeNode node : children){
				node.setChecked(b);
			}
		}
	}
}
