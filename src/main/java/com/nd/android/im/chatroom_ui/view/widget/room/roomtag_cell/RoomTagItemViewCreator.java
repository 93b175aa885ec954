/*
 * Builds one tag cell view from a context.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.content.Context;
import android.view.View;

public interface RoomTagItemViewCreator {

    View createView(Context ctx);

}
