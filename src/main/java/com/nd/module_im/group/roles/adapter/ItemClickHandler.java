/*
 * Click handler for one template row: it keeps the position it was bound with and forwards each
 * click to the adapter's current ItemClickListener, which it reads at click time rather than at
 * construction.
 */
package com.nd.module_im.group.roles.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ItemClickHandler implements View.OnClickListener {
    final RoleTemplateAdapter adapter;
    final int position;
    ItemClickHandler(RoleTemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onClick(View view) {
        adapter.clickListener.onItemClick(view,position);
    }
}
