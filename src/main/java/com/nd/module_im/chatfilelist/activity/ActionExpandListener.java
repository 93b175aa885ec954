/*
 * Hides the activity's upload menu item while an action view is expanded and restores it on
 * collapse, passing the same MenuItem to the activity each time.
 */
package com.nd.module_im.chatfilelist.activity;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

class ActionExpandListener implements MenuItemCompat.OnActionExpandListener{

    final ChatFileListActivity_Base activity;

    ActionExpandListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        activity.hideUploadItem(item);
        // Returning true lets the expansion go ahead; returning false would keep the action view
        // collapsed.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        activity.showUploadItem(item);
        // Returning true lets the collapse go ahead, after the upload item has been shown again.
        return true;
    }

}
