/*
 * Builds the chat bottom menu for the IM chat screen, taking the camera action from the supplied
 * ChatBottomView and the burn-after-reading item's action and state from the supplied BurnOption.
 */
package com.nd.module_im.viewInterface.chatbottom;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * im 底部菜单项的构建工厂
 */

public class BottomMenuFactory implements IChatBottomFactory {

    private ChatBottomView chatBottomView;
    private BurnOption burnOption;

    public BottomMenuFactory(ChatBottomView view, BurnOption burnOption){
        chatBottomView = view;
        this.burnOption = burnOption;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    @NonNull
    public List<IBottomFunction> getMenus(IConversation iConv) {
        // The conversation argument is not consulted; items are added in the order small video,
        // camera, photo, burn, and the burn state and a fresh toggle action are read each time
        // menus are requested.
        return new BottomMenuBuilder()
                //小视频
                .enableSmallVideo()
                //照相
                .enableCamera(chatBottomView.getCameraAction())
                //照片
                .enablePhoto()
                //阅后即焚
                .enableBurn(burnOption.createToggleAction(), burnOption.isBurnEnabled())
                .build();
    }

    
}
