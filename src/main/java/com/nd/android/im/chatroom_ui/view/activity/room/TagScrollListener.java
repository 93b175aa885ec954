/*
 * Requests more tag data through loadData(true) whenever a scroll leaves the last item visible.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class TagScrollListener extends RecyclerView.OnScrollListener {

	final CreateRoomTagActivity activity;

	TagScrollListener(CreateRoomTagActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		int lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
		// With 12 subjects, last is 11, so the load fires once item 11 is the last visible one. An
		// empty list compares against 0.
		int last = activity.subjects.size() > 0 ? activity.subjects.size() - 1 : 0;

		// This runs on every scroll event while the last item is visible, so loadData can be
		// called many times in a row.
		if (lastVisiblePosition == last) {
			activity.loadData(true);
		}
	}
}
