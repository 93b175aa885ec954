/*
 * Runs whenever the NewsTabView's more popup is dismissed. It calls updateMenuState with true, so
 * the tab view updates its menu state each time the popup closes.
 */
package com.nd.social.component.news.views;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final NewsTabView view;

    PopupDismissListener(NewsTabView tabView) {
        super();
        this.view = tabView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // android.widget.PopupWindow$OnDismissListener
    public void onDismiss() {
        this.view.updateMenuState(true);
    }
}
