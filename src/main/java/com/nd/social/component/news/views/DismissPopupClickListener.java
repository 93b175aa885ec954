/*
 * Closes the NewsTabView's more popup when the attached view is clicked. It calls dismiss on the
 * shared moreWindow field, so that popup must already exist.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DismissPopupClickListener implements View.OnClickListener {
    final NewsTabView view;

    DismissPopupClickListener(NewsTabView tabView) {
        super();
        this.view = tabView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View clicked) {
        this.view.moreWindow.dismiss();
    }
}
