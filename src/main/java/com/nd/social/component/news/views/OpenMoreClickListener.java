/*
 * Opens or closes the NewsTabView's more menu on a click by calling toggleMoreMenu, the same call
 * NewsTabSelectCallback makes after a menu pick.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class OpenMoreClickListener implements View.OnClickListener {
    final NewsTabView view;

    OpenMoreClickListener(NewsTabView tabView) {
        super();
        this.view = tabView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View clicked) {
        this.view.toggleMoreMenu();
    }
}
