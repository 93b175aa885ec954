/*
 * Contract for a tab container: its host activity, component id, skin, current tab, and tab
 * actions.
 */
package com.nd.component;

import android.app.Activity;

import com.nd.android.skin.Skin;

public interface IContainerView {
    Activity getActivity();

    String getComponentId();

    void startTargetPage();

    void onTabClicked(int index);

    int getCurrentTabIdx();

    Skin getSkin();
}
