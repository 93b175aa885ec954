/*
 * Answers generic id, parent and children lookups for a TreeModel. Calls that take a node read its
 * links directly. Calls that take an id first search the model's full node list, collapsed nodes
 * included.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.inter.NodeCheckStateDataIter;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Exposes a TreeModel through the untyped NodeCheckStateDataIter interface; every Object argument
 * must be a TreeNode.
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
		return getIdOf((TreeNode) treeNode);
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
		return getParentNode((TreeNode) treeNode);
	}

	@Override
	public List getSons(Object treeNode) {
		return getChildren((TreeNode) treeNode);
	}
	
	
	/**
	 * Typed helpers that the interface methods forward to after casting.
	 */
	public long getIdOf(TreeNode treeNode) {
		return treeNode.getNodeId();
	}
	
	public TreeNode getParentNode(TreeNode treeNode) {
		return treeNode.getParent();
	}
	
	/**
	 * An id not in the model gives null instead of throwing.
	 */
	public TreeNode getParentById(long longNodeId) {
		TreeNode node = model.findNodeById(longNodeId);
		return node == null ? null : node.getParent();
	}
	
	public TreeNode getNodeById(long id) {
		return model.findNodeById(id);
	}
	
	public List<TreeNode> getChildren(TreeNode treeNode) {
		return treeNode.getChildren();
	}
	
	/**
	 * As in getParentById, an id not in the model returns null; otherwise the node's children list
	 * is returned.
	 */
	@Override
    public List getSonsByPid(long longNodeId) {
		TreeNode node = model.findNodeById(longNodeId);
		return node == null ? null : node.getChildren();
	}

}
