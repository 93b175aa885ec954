/*
 * Reacts to the successful-avatar-change event by removing the cached person avatar for the
 * current user's URI. Context and params are not used, and the result is always null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ReceiveEvent_ChageAvatar extends ReceiveEvent_Base {

    private static final String EVENT_CHANGE_AVATAR = "uc_on_change_avatar_success";
    private static final String DISPOSE_CHANGE_AVATAR = "disposeChangeAvatar";

    public ReceiveEvent_ChageAvatar(){
        super(EVENT_CHANGE_AVATAR, DISPOSE_CHANGE_AVATAR, true);
    }

    private MapScriptable disposeChangeAvatar(Context context, MapScriptable params) {
        // The cache entry is keyed by MessageEntity.PERSON plus IMGlobalVariable.getCurrentUri(),
        // so only the current user's avatar entry is removed and other people's cached avatars
        // stay.
        AvatarManger.instance.removeCache(MessageEntity.PERSON, IMGlobalVariable.getCurrentUri());
        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return disposeChangeAvatar(context, params);
    }
}
