/*
 * Maps message sender entities to avatar managers. PERSON and PUBLIC_NUMBER get their own managers
 * with separate default drawables. The five agent-like entities share one AgentAvatarManager with
 * the system-message drawable. Unregistered entities get a fresh UnknownAvatarManager, so
 * getManager never returns null.
 */
package com.nd.module_im.common.singleton.avatar;

import com.nd.module_im.R;
import com.nd.module_im.psp.IMRelevant.PspAvatarManager;
import com.nd.module_im.viewInterface.common.AgentAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.UnknownAvatarManager;
import com.nd.module_im.viewInterface.common.UserAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 用于获取一个Message的头像（不论其MessageEntity是什么）
 * Message Avatar Provider
 */
public class MessageAvatarProvider extends AvatarProvider<MessageEntity> {

    @Override
    IAvatarManager getManager(MessageEntity object) {
        return getMessageManager(object);
    }

    public MessageAvatarProvider() {
        registerManager(MessageEntity.PERSON, new UserAvatarManager(R.drawable.contentservice_ic_circle_default));
        registerManager(MessageEntity.PUBLIC_NUMBER, new PspAvatarManager(R.drawable.im_psp_default_circle));
        // One instance is registered under several keys; registerManager refuses only duplicate
        // keys, not duplicate managers.
        IAvatarManager systemManager = new AgentAvatarManager(R.drawable.chat_system_message);
        registerManager(MessageEntity.APP_AGENT, systemManager);
        registerManager(MessageEntity.FRIEND_AGENT, systemManager);
        registerManager(MessageEntity.GROUP_AGENT, systemManager);
        registerManager(MessageEntity.PSP_AGENT, systemManager);
        registerManager(MessageEntity.FILE_ASSISTANT, systemManager);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    IAvatarManager getMessageManager(MessageEntity type) {
        // Example: an unregistered entity, or null, misses the map and gets a new
        // UnknownAvatarManager built for that value on each call.
        IAvatarManager manager = avatarManagers.get(type);
        if (manager == null) {
            manager = new UnknownAvatarManager(type);
        }
        return manager;
    }
}
