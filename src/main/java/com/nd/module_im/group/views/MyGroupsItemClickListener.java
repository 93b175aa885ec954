/*
 * Forwards a tap on a row of the group list to the listener stored on the owning MyGroupsView,
 * passing the tapped view and the Group that the adapter holds at that position.
 */
package com.nd.module_im.group.views;

import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

class MyGroupsItemClickListener implements AdapterView.OnItemClickListener {
    final MyGroupsView myGroupsView;

    MyGroupsItemClickListener(MyGroupsView myGroupsView) {
        this.myGroupsView = myGroupsView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When no listener is set, the tap is ignored and the adapter is not queried at all.
        if (null != myGroupsView.itemClickListener) {
            Group groupInfo = myGroupsView.adapter.getGroupAt(position);
            myGroupsView.itemClickListener.onItemClick(view, groupInfo);
        }
    }
}
