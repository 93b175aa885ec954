/*
 * Opens a chat with the member whose URI sits at the clicked position, but only while
 * CompPage_GroupDetail allows group member clicks. MsgReadMemberView passes the same URI list it
 * builds its rows from, so list positions and URIs line up.
 */
package com.nd.module_im.group.views;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class MsgReadItemClickListener implements AdapterView.OnItemClickListener {

    final MsgReadMemberView memberView;
    final List items;

    MsgReadItemClickListener(final MsgReadMemberView memberView, final List items) {
        this.memberView = memberView;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if(CompPage_GroupDetail.getGroupMemberClickable()) {
            // items must hold Strings in row order; the cast fails on any other element type.
            ActivityUtil.goChatActivity(memberView.getContext(), (String) items.get(position), null, "", false);
        }
    }


}
