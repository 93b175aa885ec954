/*
 * Creator that returns a new rounded text tag cell, which is the only creator the factory
 * implementation hands out.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class RoundRecyclerViewItemCreator implements RoomTagItemViewCreator {

    public RoundRecyclerViewItemCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context ctx) {
        // Each call makes a new view; nothing is cached.
        return new RoundRecyclerViewItem(ctx);
    }

}
