/*
 * Chat kinds that select a top-menu factory; ChatRoom gets no default factory, so its menu starts
 * empty.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatTopMenuType {
    Person,
    Group,
    BurnMsgGroup,
    ChatRoom,
    RecommendGroup;

    ChatTopMenuType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
