/*
 * Records an analytics event when the list screen's search action expands; collapsing does
 * nothing.
 */
package com.nd.module_im.psp.ui.activity;

import android.view.MenuItem;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.search_v2.match.SearchHelper;
import com.nd.sdp.imapp.fix.Hack;

class PspListMenuExpandListener implements SearchHelper.MenuExpandListener {

    final PspListActivity activity;

    PspListMenuExpandListener(PspListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // The controller covers the whole menu, so the id comparison limits the event to the
        // search item; searchMenuItem is set before this listener is registered.
        if (item.getItemId() == activity.searchMenuItem.getItemId()) {
            //监测事件
            EventAspect.triggerEvent("IM_public_search","搜索");
        }
        return false;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }
}
