/*
 * Toggles a tapped user in the selection held by the select-member activity, keeping the
 * selected-avatar strip and the candidate list in step. Each event carries the user and that
 * user's position in the candidate adapter.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.v4.util.Pair;
import android.widget.Toast;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.adapter.member.InviteMemberAdapter;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class MemberSelectionAction implements Action1<Pair<IChatUser, Integer>> {

	final InviteMemberAdapter adapter;
	final SelectRoomMemberBaseActivity activity;

	MemberSelectionAction(SelectRoomMemberBaseActivity activity, InviteMemberAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Pair<IChatUser, Integer> pair) {
		toggleMember(pair);
	}

	void toggleMember(Pair<IChatUser, Integer> pair) {
		// Events that arrive after the activity starts finishing are ignored.
		if (!activity.isFinishing()) {
			if (activity.selectedUsers.contains(pair.first)) {
				// The index is read before removal so the avatar adapter can be told which row
				// disappeared.
				int index = activity.selectedUsers.indexOf(pair.first);
				activity.selectedUsers.remove(pair.first);
				activity.avatarAdapter.notifyItemRemoved(index);
			} else if (activity.selectedUsers.size() >= activity.getMaxSelectCount()) {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.chatroom_invite_member_limit, activity.getMaxSelectCount()),
						Toast.LENGTH_SHORT).show();
			} else {
				activity.selectedUsers.add(pair.first);
				// New users are appended, so the inserted row is always the last index.
				activity.avatarAdapter.notifyItemInserted(activity.selectedUsers.size() - 1);
			}
			// The candidate row is refreshed in every branch, the refused one included, so its
			// checked state is redrawn.
			adapter.notifyItemChanged(pair.second);
			((SelectRoomMemberBaseActivity)activity).avatarListView.scrollToPosition(activity.selectedUsers.size() - 1);
			// Called after every tap, whichever branch ran.
			activity.onSelectionReady();
		}
	}
}
