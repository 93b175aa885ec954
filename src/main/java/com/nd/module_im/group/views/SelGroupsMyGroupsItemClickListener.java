/*
 * Toggles a tapped group in or out of the selection kept in the owning SelGroupsMyGroupsView's
 * selParam. The selection is keyed by the group id as a string, and a tap only counts after a
 * permission check and within the maximum count.
 */
package com.nd.module_im.group.views;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

class SelGroupsMyGroupsItemClickListener implements AdapterView.OnItemClickListener {
    final SelGroupsMyGroupsView selGroupsMyGroupsView;

    SelGroupsMyGroupsItemClickListener(SelGroupsMyGroupsView selGroupsMyGroupsView) {
        this.selGroupsMyGroupsView = selGroupsMyGroupsView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Group groupInfo = selGroupsMyGroupsView.adapter.getGroupAt(position);
        String tid = String.valueOf(groupInfo.getGid());
        // If the permission check fails, the tap changes nothing.
        if (selGroupsMyGroupsView.selParam.checkPermission(groupInfo, selGroupsMyGroupsView.getContext())) {
            // Deselecting is tested first, so a selected group can still be removed when the limit
            // is reached.
            if (selGroupsMyGroupsView.selParam.hasMember(tid)) {
                selGroupsMyGroupsView.selParam.removeMember(tid);
            } else {
                int maxCount = selGroupsMyGroupsView.selParam.getMaxMembers();
                // A maximum of 0 means no limit. With a maximum of 5 and 5 already selected, a
                // further tap shows a toast that names the limit instead of adding the group.
                if (0 != maxCount && selGroupsMyGroupsView.selParam.getMembers().size() >= maxCount) {
                    ToastUtils.display(selGroupsMyGroupsView.getContext(), selGroupsMyGroupsView.getContext().getString(R.string.im_chat_sel_groups_count_out_limit, maxCount));
                } else {
                    selGroupsMyGroupsView.selParam.addMember(tid);
                }
            }
        }
    }
}
