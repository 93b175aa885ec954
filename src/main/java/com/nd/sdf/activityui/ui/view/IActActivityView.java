/*
 * Contract for a view that shows either the area of a resolved location or an unknown-area state.
 */
package com.nd.sdf.activityui.ui.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdf.activity.service.lbs.IActLocation;

public interface IActActivityView extends MVPView {
    void showCurrentArea(IActLocation currentPosition);
    void showUnknownArea();
}
