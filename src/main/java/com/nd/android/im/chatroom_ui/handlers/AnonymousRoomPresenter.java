/*
 * Chat room presenter for anonymous rooms. After the base conversation setup, it decides once per
 * room whether to show the profile tip. The tip shows only when the current user's anonymous
 * profile is not set and this is the first entry. First entry is tracked by a shared preference
 * that is set to false right after it is read. It also marks the contacts cache as the anonymous
 * chat room kind.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IAnonymousUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.message.RoomKeys;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class AnonymousRoomPresenter extends ChatRoomPresenter {

    private final IChatRoomManager chatRoomManager;

    public AnonymousRoomPresenter(ChatRoomView chatRoomView, ChatRoomType chatRoomType, MessageEntity entity) {
        super(chatRoomView, chatRoomType, entity);
        // roomType has already been stored by the super constructor, so the matching room manager
        // is looked up here.
        this.chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(roomType);
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();

        // Runs after super so the conversation and view are ready, and passes the current user's
        // own cached detail.
        initTipsIfFirstEnter(chatRoomManager.getCache().getMyDetail());
    }

    private void initTipsIfFirstEnter(IChatUser user) {
        // The cast requires this room manager's user operator to implement IAnonymousUserOperator.
        boolean needProfileTip = !((IAnonymousUserOperator) chatRoomManager.getChatRoomUserOperator()).isUserInfoSet(user);
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(view.getHostActivity(), "sp_chatroom");
        // The key includes a hash built from the current URI, so each room keeps its own
        // first-entry flag.
        String firstEnterKey = "isFirstEnter" + RoomKeys.buildRoomHash(IMSDKGlobalVariable.getCurrentUri());
        boolean isFirstEnter = preferencesUtil.getBoolean(firstEnterKey, true);
        view.initTipOperator(needProfileTip && isFirstEnter);
        // Written right after reading, so the next entry reads false and the tip stays hidden even
        // if the profile is still unset.
        preferencesUtil.putBoolean(firstEnterKey, false);
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.CHATROOM_ANONYMOUS;
    }
}
