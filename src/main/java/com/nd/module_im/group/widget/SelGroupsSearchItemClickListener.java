/*
 * Handles taps on group search results by toggling that group in the layout's shared selection
 * list. A tap does nothing unless checkPermission passes for that group. A group that is already
 * selected is removed. An unselected group is added only while the list is below its maximum;
 * otherwise a toast reports the limit.
 */
package com.nd.module_im.group.widget;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

class SelGroupsSearchItemClickListener implements AdapterView.OnItemClickListener{

    final SelGroupsSearchLayout layout;

    SelGroupsSearchItemClickListener(SelGroupsSearchLayout layout){
        this.layout = layout;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Group model = layout.adapter.getGroupAt(position);
        // The selection list holds ids as strings, so the numeric gid is converted before
        // hasMember, removeMember or addMember is called.
        String gid = String.valueOf(model.getGid());
        if (layout.selGroupsParam.checkPermission(model, layout.getContext())) {
            if (layout.selGroupsParam.hasMember(gid)) {
                layout.selGroupsParam.removeMember(gid);
            } else {
                int maxMembers = layout.selGroupsParam.getMaxMembers();
                // A maximum of 0 means no limit. With a maximum of 5 and 5 groups already
                // selected, the next tap shows the limit toast containing 5 and adds nothing.
                if (maxMembers != 0 && layout.selGroupsParam.getMembers().size() >= maxMembers) {
                    ToastUtils.display(layout.getContext(),
                            layout.getContext().getString(R.string.im_chat_sel_groups_count_out_limit, maxMembers));
                } else {
                    layout.selGroupsParam.addMember(gid);
                }
            }
        }
    }

}
