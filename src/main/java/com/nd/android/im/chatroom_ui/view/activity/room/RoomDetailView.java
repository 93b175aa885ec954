/*
 * Receives callbacks from the room settings presenter and writes their results into the views and
 * fields of the room detail activity it wraps. onRoomLoaded fills the header text, cover and
 * policy switch. onRoleChanged shows or hides the management controls and chooses which
 * member-list listener the member area gets. onMembersLoaded rebuilds the avatar row. The progress
 * dialog is shared through the activity: onSubjectsLoaded creates and shows it, and
 * onMembersRefreshed dismisses it.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter2.RoomSettingsView.RoomSettingsCallback;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Applies room settings results to the room detail screen.
 */
class RoomDetailView implements RoomSettingsCallback {

	/**
	 * The wrapped screen; the click listeners built here read it back to get the room id.
	 */
	final RoomDetailActivity activity;

	RoomDetailView(RoomDetailActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onRoomLoaded(IChatRoom chatRoom) {
		activity.roomIdText.setText(chatRoom.getRoomId());
		activity.roomNameText.setText(chatRoom.getRoomInfo().getName());

		// The cover is loaded by the activity's roomId at size 80, not from the chatRoom object
		// passed in.
		AvatarManger
				.instance
				.displayAvatar(
						EntityGroupType.CHATROOM, activity.roomId,
						activity.coverImage,
						false, CsManager.CS_FILE_SIZE.SIZE_80, null);

		// The figure shown is the online count.
		activity.memberCountText.setText(activity.getResources().getString(R.string.chatroom_detail_member_count, chatRoom.getOnlineCount()));
		IChatRoomMember owner = chatRoom.getOwner();

		// Without an owner, the creator text keeps whatever it showed before.
		if (owner != null) {
			activity.roomCreatorText.setText(owner.getName());
		}


		// An empty or null summary hides the intro line instead of showing blank text.
		if (TextUtils.isEmpty(chatRoom.getRoomInfo().getSummary())) {
			activity.introValueText.setVisibility(View.GONE);
		} else {
			activity.introValueText.setText(chatRoom.getRoomInfo().getSummary());
			activity.introValueText.setVisibility(View.VISIBLE);
		}



		// The switch is on only when the join policy value equals ACCEPTABLE's value.
		activity.invitePolicySwitch.setCheckedFromCode(chatRoom.getRoomInfo().getJoinPolicy().getValue() == ChatRoomPolicy.ACCEPTABLE.getValue());
	}

	@Override
	public void onRoleChanged(ChatRoomMemberRole role, boolean visible) {
		// Stays null for any role not handled below, which clears the click listeners on the
		// member area.
		View.OnClickListener listener = null;

		switch (role) {
			// The owner sees every control: invite, editable name and cover, quit button, join
			// policy row and blacklist.
			case OWNER:
				activity.inviteMemberText.setVisibility(View.VISIBLE);
				activity.dividerInviteMember.setVisibility(View.VISIBLE);

				activity.nameClickLayout.setEnabled(true);
				activity.coverClickLayout.setEnabled(true);
				activity.quitButton.setVisibility(View.VISIBLE);

				activity.dividerJoinPolicy.setVisibility(View.VISIBLE);
				activity.policyClickLayout.setVisibility(View.VISIBLE);

				activity.blackListText.setVisibility(View.VISIBLE);
				activity.blackListDivider.setVisibility(View.VISIBLE);

				listener = new OwnerMemberListListener(this);


				break;
			// Admin: invite follows visible, name and cover are locked, there is no quit button or
			// policy row, and the blacklist is shown without its divider.
			case ADMIN:
				activity.setInviteVisible(visible);
				activity.nameClickLayout.setEnabled(false);
				activity.coverClickLayout.setEnabled(false);
				activity.quitButton.setVisibility(View.GONE);
				activity.policyClickLayout.setVisibility(View.GONE);
				activity.dividerJoinPolicy.setVisibility(View.VISIBLE);

				activity.blackListText.setVisibility(View.VISIBLE);
				activity.blackListDivider.setVisibility(View.GONE);

				listener = new AdminMemberListListener(this);

				break;
			// Member: invite follows visible and every management control is hidden.
			case MEMBER:
				activity.setInviteVisible(visible);
				activity.nameClickLayout.setEnabled(false);
				activity.coverClickLayout.setEnabled(false);
				activity.quitButton.setVisibility(View.GONE);
				activity.dividerJoinPolicy.setVisibility(View.GONE);
				activity.policyClickLayout.setVisibility(View.GONE);

				activity.blackListText.setVisibility(View.GONE);
				activity.blackListDivider.setVisibility(View.GONE);

				listener = new MemberListClickListener(this);

				break;
		}

		// The same listener goes on the container and on the view-all icon, so both open the same
		// list.
		activity.memberContainer.setOnClickListener(listener);
		activity.viewMembersIcon.setOnClickListener(listener);
	}

	@Override
	public void onSubjectChanged(String subject) {
		// The subject is treated as a local file path and wrapped with the file scheme for the
		// image loader.
		DisplayImageOptions options = new DisplayImageOptions.Builder().build();
		ImageLoader image = ChatImageLoader.getInstance();
		String uri = ImageDownloader.Scheme.FILE.wrap(subject);
		image.displayImage(uri, activity.coverImage, options);
	}

	@Override
	public void onCoverChanged(String cover) {
		activity.noticeValueText.setText(cover);
		activity.noticeValueText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		activity.presenter.exitRoom();
	}

	@Override
	public void hideLoading() {
		activity.finish();
	}

	@Override
	public void onExit() {
		activity.refreshLayout.setRefreshing(true);
	}

	@Override
	public void onDismiss() {
		activity.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onSubjectsLoaded() {
		// Does nothing once the activity is finishing, so no dialog is shown on a closing window.
		if (!activity.isFinishing()) {
			// The dialog is built once and reused. The user cannot cancel it, and it is closed in
			// onMembersRefreshed.
			if (activity.dialog == null) {
				activity.dialog = new MaterialDialog.Builder(activity)
						.progress(true, 0)
						.cancelable(false)
						.content(R.string.chatroom_room_processing)
						.build();
			}

			activity.dialog.show();
		}
	}

	@Override
	public void onMembersRefreshed() {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}

	@Override
	public void onMembersLoaded(List<IChatRoomMember> members) {
		// Removes every child except the last, which stays at the end of the row. For example,
		// with 5 children, removeViews(0, 4) leaves only the fifth.
		activity.memberAvatarContainer.removeViews(0, activity.memberAvatarContainer.getChildCount() - 1);
		int count = members.size();
		// Up to 7 avatars are shown, and the view-all icon appears from 8 members on. With 10
		// members, 7 avatars and the icon are shown; with 7 members, all 7 are shown and no icon.
		activity.viewMembersIcon.setVisibility(count >= 8 ? View.VISIBLE : View.GONE);
		for (int i = 0; i < (count >= 7 ? 7 : count); i++) {
			IChatRoomMember member = members.get(i);
			activity.addMemberAvatar(member);
		}
	}

	@Override
	public void onPolicyChanged() {
		activity.memberProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRoomError() {
		activity.memberProgress.setVisibility(View.GONE);
	}

	@Override
	public void onRoomEmpty() {
		// Reverses the policy switch's current state through setCheckedFromCode.
		activity.invitePolicySwitch.setCheckedFromCode(!activity.invitePolicySwitch.isChecked());
	}

	@Override
	public void showToast(@StringRes int resource) {
		Toast.makeText(activity, resource, Toast.LENGTH_SHORT).show();
	}
}
