package com.nd.android.im.chatroom_ui.view.fragment.roomlist;

import android.support.v7.widget.GridLayoutManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Gives each grid position its span count in the fragment's two-column layout, making the first
 * row and the footer full width.
 */
class RoomListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
    {

        final BaseRoomListFragment fragment;

        RoomListSpanSizeLookup(BaseRoomListFragment fragment)
        {
            this.fragment = fragment;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getSpanSize(int position)
        {
            // For example, position 0 gives 2, a footer position gives 2, and every room gives 1,
            // so rooms sit two per row.
            return position == 0 || fragment.adapter.isFooterPosition(position) ? 2 : 1;
        }
    }
