package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.inter.NodeCheckStateDataIter;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Exposes a TreeModel through the untyped NodeCheckStateDataIter interface; every Object argument
 * must be a TreeNode2.
 */
public class TreeDataAdapter implements NodeCheckStateDataIter {

	private TreeModel model;

	public TreeDataAdapter(TreeModel model) {
		this.model = model;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public long getId(Object treeNode) {
		return getIdOf((TreeNode2) treeNode);
	}

	@Override
	public Object getItem(long id) {
		return getNodeById(id);
	}

	@Override
	public Object getParent(long longNodeId) {
		return getParentById(longNodeId);
	}

	@Override
	public Object getParent(Object treeNode) {
		return getParentNode((TreeNode2) treeNode);
	}

	@Override
	public List getSons(Object treeNode) {
		return getChildren((TreeNode2) treeNode);
	}
	
	
	public long getIdOf(TreeNode2 treeNode) {
		return treeNode.getNodeId();
	}
	
	public TreeNode2 getParentNode(TreeNode2 treeNode) {
		return treeNode.getParent();
	}
	
	/**
	 * Returns null both for an unknown id and for a root node.
	 */
	public TreeNode2 getParentById(long longNodeId) {
		TreeNode2 node = model.findNodeById(longNodeId);
		return node == null ? null : node.getParent();
	}
	
	public TreeNode2 getNodeById(long id) {
		return model.findNodeById(id);
	}
	
	public List<TreeNode2> getChildren(TreeNode2 treeNode) {
		return treeNode.getChildren();
	}
	
	/**
	 * Returns null for an unknown id, unlike getSons which throws on a null node.
	 */
	@Override
    public List getSonsByPid(long longNodeId) {
		TreeNode2 node = model.findNodeById(longNodeId);
		return node == null ? null : node.getChildren();
	}

}
