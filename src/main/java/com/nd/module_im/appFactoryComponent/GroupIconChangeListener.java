/*
 * Drops the cached avatar of a group when the group factory reports that the group's icon changed,
 * so the old cached image is not reused for that group ID.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.module_im.common.singleton.AvatarManger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

class GroupIconChangeListener implements GroupFactory.OnGroupIconChangeListener {
    final IMComponent component;

    GroupIconChangeListener(IMComponent component) {
        this.component = component;
    }

    @Override
    public void onGroupIconChanged(String GID) {
        AvatarManger.instance.removeCache(EntityGroupType.GROUP, GID);
    }
}
