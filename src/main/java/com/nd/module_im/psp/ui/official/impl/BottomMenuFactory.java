/*
 * Builds the bottom input menu for a psp chat: each getMenus call assembles a fresh list with
 * small video, camera, photo, writing and scrawl entries.
 */
package com.nd.module_im.psp.ui.official.impl;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

class BottomMenuFactory implements IChatBottomFactory {
    final PspChatPresenterImpl chatView;

    BottomMenuFactory(PspChatPresenterImpl chatView) {
        this.chatView = chatView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
        BottomMenuBuilder builder = new BottomMenuBuilder();
        // The camera entry takes its action from the chat view's bottom view, which must exist by
        // then; the conversation argument is not used.
        return builder.enableSmallVideo()
                .enableCamera(chatView.view.getBottomView().getCameraAction())
                .enablePhoto().enableWriting().enableScrawl()
                .build();
    }
}
