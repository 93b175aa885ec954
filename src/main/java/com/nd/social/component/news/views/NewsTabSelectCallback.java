/*
 * Maps a tap in the NewsTextMenuAdapter menu to a tab of NewsTabView, selects that tab and then
 * toggles the more menu.
 */
package com.nd.social.component.news.views;

import com.nd.social.component.news.adapter.NewsTextMenuAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.c.UrlUtils;

class NewsTabSelectCallback implements NewsTextMenuAdapter.OnTabSelectListener {
    final NewsTabView view;

    NewsTabSelectCallback(NewsTabView tabView) {
        super();
        this.view = tabView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // com.nd.social.component.news.adapter.NewsTextMenuAdapter$OnTabSelectListener
    public void onTabSelect(int position) {
        // When UrlUtils reports reverse order, reversePosition converts the menu index. A negative
        // result means no tab matches, so the tap is ignored and the menu stays as it is.
        if(UrlUtils.isReverseOrder()) {
            position = this.view.reversePosition(position);
        }

        if(position >= 0) {
            this.view.setSelectedTab(position);
            this.view.toggleMoreMenu();
        }
    }
}
