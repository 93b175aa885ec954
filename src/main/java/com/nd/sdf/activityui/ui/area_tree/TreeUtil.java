/*
 * Static helpers for walking a treeview TreeNode hierarchy: one collects the ancestors of a node
 * below the root, the other lists a node's siblings. Both only read getParent, isRoot and
 * getChildren and leave the tree unchanged.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;

public final class TreeUtil {

    private TreeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Recurses upward, appending each parent until the next parent is the root, so the list runs
     * nearest-first and excludes the root. For root > A > B > C, passing C adds B then A. treeNode
     * must have a parent, because getParent is dereferenced before any check.
     */
    public static ArrayList<TreeNode> setupAncestors(ArrayList<TreeNode> ancestors, TreeNode treeNode) {
        if (!treeNode.getParent().isRoot()) {
            TreeNode parent =  treeNode.getParent();
            ancestors.add(parent);
            ancestors = setupAncestors(ancestors, parent);
        }
        return ancestors;
    }

    /**
     * Copies the parent's children, then removes the first entry that is the same object as
     * treeNode; a root node yields an empty list.
     */
    public static ArrayList<TreeNode> getSiblings(TreeNode treeNode) {
        ArrayList<TreeNode> results = new ArrayList<>();
        if (!treeNode.isRoot()) {
            results.addAll(treeNode.getParent().getChildren());
            Iterator<TreeNode> iter = results.iterator();
            while (iter.hasNext()) {
                if (iter.next() == treeNode) {
                    iter.remove();
                    break;
                }
            }
        }
        return results;
    }

}
