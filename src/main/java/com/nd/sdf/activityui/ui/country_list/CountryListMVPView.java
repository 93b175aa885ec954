/*
 * View contract the country presenter uses to deliver the loaded list; errors go through the
 * inherited MVPView showError.
 */
package com.nd.sdf.activityui.ui.country_list;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;

public interface CountryListMVPView extends MVPView {

    void showCountries(ArrayList<AreaTreeNode> pAreaTreeNodes);

}
