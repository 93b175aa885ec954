/*
 * Wraps an existing AreaTreeNode in a copy that also carries a checked flag, so the area tree can
 * track selection without changing the source node.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

class SelectAreaTreeNode extends AreaTreeNode {

    private boolean mChecked;

    /**
     * Copies the id, area id, name, locale, parent id and child list from the given node; mChecked
     * keeps its default of false until setChecked is called.
     */
    SelectAreaTreeNode(AreaTreeNode pAreaTreeNode) {
        setAreaId(pAreaTreeNode.getAreaId());
        setAreaName(pAreaTreeNode.getAreaName());
        setAreaTreeNodes(pAreaTreeNode.getAreaTreeNodes());
        setId(pAreaTreeNode.getId());
        setLocale(pAreaTreeNode.getLocale());
        setParentId(pAreaTreeNode.getParentId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean pChecked) {
        mChecked = pChecked;
    }
}
