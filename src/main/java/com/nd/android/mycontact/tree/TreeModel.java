/*
 * Keeps a tree as one depth-first flat list plus the sublist currently shown, and uses each node's
 * checked flag to mean expanded. setData must run first, since it builds both lists and the other
 * methods assume they exist. Expanding, toggling and adding work under the allNodes lock, and
 * visibleNodes is rebuilt by filterSelectable after each expand change.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TreeModel {

	/**
	 * Roots plus nodes whose parent is expanded, in flat order; getNodeAt and toggleExpandAt take
	 * positions in this list.
	 */
	protected List<TreeNode> visibleNodes;
	
	protected List<TreeNode> allNodes;
	
	public TreeModel() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setData(List<? extends TreeNode> root, int defaultExpandLevel) {  
		allNodes = TreeUtils.flattenTree(root, defaultExpandLevel);
		visibleNodes = TreeUtils.filterSelectable(allNodes);
	}
	
	/**
	 * Links child to parent and inserts it into allNodes; exceptions are printed and swallowed,
	 * and visibleNodes is not rebuilt here, so the child shows only after the next expand or
	 * toggle.
	 */
	public void addChild(TreeNode parent, TreeNode child) {
		synchronized(allNodes) {
			try {
				List<TreeNode> childs = parent.getChildren();
				if(childs == null) {
					childs = new ArrayList<TreeNode>();
				}
				childs.add(child);
				parent.setChildren(childs);
				child.setParent(parent);
				
				insertChildNode(parent, child);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * If the parent is not found, the position is the child count. Otherwise the new child goes
	 * after the parent's whole subtree, skipping every deeper node that follows the parent.
	 */
	private void insertChildNode(TreeNode parent, TreeNode child) {
		int index = parent.getChildren().size();
		// Example: a parent at index 2 with depth 1, entries at 3 and 4 with depth 2, and index 5
		// with depth 1; the scan stops at 5, which becomes the insertion point.
		for(int i = 0; i < allNodes.size(); i++) {
			if(allNodes.get(i).getNodeId() == parent.getNodeId()) {
				index = i + 1;
				while(index < allNodes.size() && allNodes.get(index).getDepth() > parent.getDepth()) {
					index++;
				}
				break;
			}
		}
		TreeUtils.insertTreeNode(allNodes, child, 0, parent.getDepth()+1, index);
	}

    public boolean toggleExpandAt(int position) {
        synchronized(allNodes) {
            TreeNode node = visibleNodes.get(position);
            // Leaves are never toggled and return false; position must be within visibleNodes.
            if(node != null && !node.isLeaf()) {
                boolean expand = !node.isChecked();
                node.setChecked(expand);
                visibleNodes = TreeUtils.filterSelectable(allNodes);
                return true;
            }
            return false;
        }
    }
    /**
     * @description:将node设为展开状态并刷新可见节点
     * @param node
     * @return: 返回 node 在可见节点中的索引, 不可展开时为 -1
     */
    public int expandNode(TreeNode node) {
        int retval = -1;
        synchronized (allNodes) {
            if(node != null && !node.isLeaf()) {
                node.setChecked(true);
                visibleNodes = TreeUtils.filterSelectable(allNodes);
                // This is also -1 when the node is not in the refreshed visible list.
                retval = visibleNodes.indexOf(node);
            }
        }
        return retval;
    }
	
	public int getCount() {
		return visibleNodes.size();
	}

	
	public TreeNode getNodeAt(int position) {
		return visibleNodes.get(position);
	}
	
	
	/**
	 * Linear scan of allNodes, so hidden nodes are found too; returns the first match or null.
	 */
	public TreeNode findNodeById(long nodeId) {
		for(TreeNode node : allNodes) {
			if(node.getNodeId() == nodeId) {
				return node;
			}
		}
		return null;
	}
}
