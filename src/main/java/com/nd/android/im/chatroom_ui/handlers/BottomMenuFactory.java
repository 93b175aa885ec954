/*
 * Builds the chat room's bottom input menu with small video, camera and photo entries, reading the
 * camera action from the presenter's bottom view each time getMenus is called.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

class BottomMenuFactory implements IChatBottomFactory {
    final ChatRoomPresenter presenter;

    BottomMenuFactory(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
        return new BottomMenuBuilder()
                .enableSmallVideo()
                .enableCamera(presenter.view.getBottomView().getCameraAction())
                .enablePhoto()
                .build();
    }
}
