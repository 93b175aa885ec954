/*
 * Factory the group chat presenter uses to build the bottom function menu for a conversation.
 * getMenus chains the common entries on a BottomMenuBuilder, then adds timing messages and the
 * dynamic entry depending on the presenter's isDepartmentGroup and isRecommendGroup flags, and
 * returns the built list. The flags are read at call time, so the menu reflects whatever the group
 * load has set by then. For example, a department group gets the common entries plus dynamic,
 * while a recommend group gets only the common entries.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.GroupMeetingHandler;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Builds the group chat's bottom menu, with some items depending on the group's type.
 */
class ChatFragmentGroupPresenterBottomMenuFactory implements IChatBottomFactory {
    final ChatFragment_GroupPresenter presenter;
    ChatFragmentGroupPresenterBottomMenuFactory(ChatFragment_GroupPresenter groupPresenter) {
        presenter = groupPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
        // These entries are shown in every group chat, whatever its type.
        BottomMenuBuilder menuBuilder = new BottomMenuBuilder()
                .enableSmallVideo()
                .enableCamera(presenter.mView.getBottomView().getCameraAction())
                .enablePhoto()
                .enableFile()
                .enableWriting()
                .enableScrawl()
                .enableNetDisk(conversation)
                .enableCollection();
        // Timing messages are offered only in ordinary groups, never in department or recommend
        // groups.
        if (!presenter.isDepartmentGroup &&
                !presenter.isRecommendGroup) {
            // The false argument is passed as given; the one-to-one factory passes true to the
            // same method.
            menuBuilder.enableTimingMsg(conversation,false);
        }
        // Department groups keep the dynamic entry; only recommend groups lose it.
        if (!presenter.isRecommendGroup) {
            // The 2 is passed as given to enableDynamic along with the meeting handler.
            menuBuilder.enableDynamic(2, conversation, new GroupMeetingHandler());
        }
        // A new builder is made on every call, so entries from one conversation never carry into
        // the next.
        return menuBuilder.build();
    }
}
