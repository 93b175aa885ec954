/*
 * Single callback that asks an implementer to refresh its list view.
 */
package com.nd.sdf.activityui.ui.uiInterface;

public interface IRefreshListView {
    void refreshListView();
}
