/*
 * Maps conversation group types to avatar managers: GROUP and CNF each get a GroupAvatarManager
 * with the group-face drawable, and P2P gets a P2PAvatarManager. Any other type, null included,
 * gets a new UnknownAvatarManager on each lookup, so getManager never returns null.
 */
package com.nd.module_im.common.singleton.avatar;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.common.GroupAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.P2PAvatarManager;
import com.nd.module_im.viewInterface.common.UnknownAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Group Avatar Provider
 */
public class GroupAvatarProvider extends AvatarProvider<EntityGroupType> {

    @Override
    IAvatarManager getManager(EntityGroupType object) {
        return getGroupManager(object);
    }

    public GroupAvatarProvider() {
        registerManager(EntityGroupType.GROUP, new GroupAvatarManager(R.drawable.chat_group_face));
        registerManager(EntityGroupType.CNF, new GroupAvatarManager(R.drawable.chat_group_face));
        registerManager(EntityGroupType.P2P, new P2PAvatarManager());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Results are not cached: an unregistered type builds a fresh UnknownAvatarManager on every
     * call, and a null type also reaches that branch because HashMap accepts null lookups.
     */
    IAvatarManager getGroupManager(EntityGroupType type) {
        IAvatarManager manager = avatarManagers.get(type);
        if (manager == null) {
            manager = new UnknownAvatarManager(type);
        }
        return manager;
    }
}
