/*
 * Turns an unordered list of nodes into the flat depth-first order that TreeModel uses. linkTree
 * joins nodes as child and parent where one's serial equals the other's node id, filterRoots keeps
 * the roots, and insertTreeNode walks each root's subtree, marking nodes expanded up to a default
 * depth. filterSelectable then picks the visible nodes, and updateIcon stores a drawable resource
 * id in each node's level to show its expanded state.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.tree.node.UserNode;

import java.util.ArrayList;
import java.util.List;

public class TreeUtils {

	/**
	 * Example: roots start at level 1, so defaultExpandLevel 1 expands only the roots and 0 leaves
	 * every node collapsed.
	 */
	public static List<TreeNode> flattenTree(List<? extends TreeNode> nodes, int defaultExpandLevel) {
		List<TreeNode> result = new ArrayList<TreeNode>();
		List<TreeNode> roots = filterRoots(linkTree(nodes));
		for(TreeNode n : roots) {
			TreeUtils.appendTreeNode(result, n, defaultExpandLevel, 1);
		}
		return result;
	}
	
	public static List<TreeNode> filterSelectable(List<TreeNode> nodes) {
		List<TreeNode> result = new ArrayList<TreeNode>();
		for (TreeNode node : nodes) {
			if(node.isRoot() || node.isParentChecked()){
				TreeUtils.updateIcon(node);
				result.add(node);
			}
		}
		return result;
	}

	
	private static List<TreeNode> linkTree(List<? extends TreeNode> nodes) {
		List<TreeNode> subNs = new ArrayList<TreeNode>();
		for (TreeNode n : nodes) {
			subNs.add(n);
		}
		// Each pair is compared once in both directions, so children end up in input order; the
		// lists are appended to, so linking the same nodes twice adds each child twice.
		for (int i = 0; i < subNs.size(); i++) {
			TreeNode n = subNs.get(i);

			for (int j = i+1; j < subNs.size(); j++) {
				TreeNode m = subNs.get(j);

				if (m.getSerial() == n.getNodeId()) {
					n.getChildren().add(m);
					m.setParent(n);
				} else if (m.getNodeId() == n.getSerial()) {
					m.getChildren().add(n);
					n.setParent(m);

				}
			}
		}
		
		// These icons reflect the checked flags as they were before flattening; filterSelectable
		// sets them again later.
		for (TreeNode n : subNs) {
			TreeUtils.updateIcon(n);
		}
		return subNs;
	}

	private static List<TreeNode> filterRoots(List<TreeNode> nodes) {
		List<TreeNode> result = new ArrayList<TreeNode>();
		for(TreeNode node : nodes) {
			if(node.isRoot()) {
				result.add(node);				
			} 
			
		}
		return result;
	}

	public static void appendTreeNode(List<TreeNode> nodes, TreeNode node, int defaultExpandLevel, int expandLevel) {
		insertTreeNode(nodes, node, defaultExpandLevel, expandLevel, -1);
	}
	
	public static void insertTreeNode(List<TreeNode> targetTree, TreeNode child, int defaultExpandLevel, int expandLevel, int index) {
		// A negative index appends, and otherwise the node goes at that position; descendants are
		// added through appendTreeNode, with expandLevel one higher for each generation.
		if(index < 0 ) {
			targetTree.add(child);
		} else {
			targetTree.add(index, child);
		}
		
		//判断是否需要默认展开做处理
		if(defaultExpandLevel >= expandLevel) {
			child.setChecked(true);
		}
		//递归加载子节点
		if(!child.isLeaf()) {
			for(int i=0; i< child.getChildren().size(); i++) {
				appendTreeNode(targetTree, (TreeNode) child.getChildren().get(i), defaultExpandLevel, expandLevel+1);
			}
		}
	}

	
	private static void updateIcon(TreeNode node) {
		if(node instanceof UserNode) {
        	node.setLevel(-1);//-1表示无默认图标
        } else if (node.getChildren().size() > 0) {
			if(node.isChecked()) {
				node.setLevel(R.drawable.tree_node_icon_expand);
			} else {
				node.setLevel(R.drawable.tree_node_icon_normal);
			}
		} else {
			node.setLevel(R.drawable.tree_node_icon_normal);
		}
	}
}
