/*
 * Selects the NewsTabView tab at a fixed position when that tab's view is clicked. The position is
 * bound when the listener is created, so each tab needs its own instance.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class TabClickListener implements View.OnClickListener {
    final NewsTabView view;
    final int position;

    TabClickListener(NewsTabView tabView, int tabPosition) {
        super();
        this.view = tabView;
        this.position = tabPosition;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View clicked) {
        this.view.setSelectedTab(this.position);
    }
}
