/*
 * Gives every tag cell the same margin on all four sides, taken from the
 * chatroom_type_cell_decoration_margin dimension.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

class TagSpacingDecoration extends RecyclerView.ItemDecoration {

	final CreateRoomTagActivity activity;

	TagSpacingDecoration(CreateRoomTagActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Read in pixels on each call. Neighbouring cells therefore sit two margins apart, since
		// each adds its own.
		int margin = activity.getResources().getDimensionPixelOffset(R.dimen.chatroom_type_cell_decoration_margin);
		outRect.left = margin;
		outRect.right = margin;
		outRect.bottom = margin;
		outRect.top = margin;
	}
}
