/*
 * Connects a tapped template row to the activity. It marks that position as selected in the
 * activity's adapter, which rebinds the rows, and then refreshes the Next menu item so it is
 * enabled once something is chosen.
 */
package com.nd.module_im.group.roles.activity;

import android.view.View;

import com.nd.module_im.group.roles.adapter.RoleTemplateAdapter;
import com.nd.sdp.imapp.fix.Hack;

class RoleTemplateClickListener implements RoleTemplateAdapter.ItemClickListener {
    final GroupRoleTemplateActivity activity;
    RoleTemplateClickListener(GroupRoleTemplateActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.adapter.setSelectedPosition(position);
        activity.updateMenuState();
    }
}
