/*
 * View callback that receives the area tree loaded by AreaTreePresenter, passed through unchanged
 * from the operator.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

public interface AreaTreeMVPView extends MVPView {
    void showTree(AreaTreeNode pAreaTreeNode);
}
