/*
 * Factory that builds the one-to-one chat's bottom function menu from a BottomMenuBuilder. Unlike
 * the group factory, it has no group-type checks; its only optional entry is burn mode, whose
 * toggle action and current state come from the presenter's burn mode manager. Shake, assignment
 * and timing messages are always included, and the dynamic entry uses the user conference handler.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.bottomMenu.UserConferenceHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

class ChatFragmentP2PPresenterBottomMenuFactory implements IChatBottomFactory {
	final ChatFragment_P2PPresenter presenter;

	ChatFragmentP2PPresenterBottomMenuFactory(ChatFragment_P2PPresenter presenter) {
		if (Boolean.FALSE) System.out.println(Hack.class);
		this.presenter = presenter;
	}

	@Override
	@NonNull
	public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {

		// Each enable call adds one bottom-menu entry in call order, so reordering the chain
		// reorders the menu.
		BottomMenuBuilder builder = new BottomMenuBuilder().enableSmallVideo().enableCamera(this.presenter.mView.getBottomView().getCameraAction()).enablePhoto();
		// The burn option sits between photo and file only when burn is enabled, so the menu order
		// depends on this check.
		if (this.presenter.isBurnEnabled()) {
			builder.enableBurn(this.presenter.mBurnModeManager.createToggleAction(), this.presenter
                    .mBurnModeManager.isBurnEnabled());
		}
		// Here enableDynamic gets 1 with a UserConferenceHandler and enableTimingMsg gets true,
		// where the group factory passes 2, a GroupMeetingHandler and false.
		builder.enableFile().enableWriting().enableScrawl().enableShake(this.presenter.mView.getBottomView().getShakeAction()).enableNetDisk(conversation).enableCollection().enableAssignMent(conversation).enableDynamic(1, conversation, new UserConferenceHandler()).enableTimingMsg(conversation, true);

		return builder.build();
	}
}
