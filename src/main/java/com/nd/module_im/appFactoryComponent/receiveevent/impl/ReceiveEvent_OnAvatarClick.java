package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * A person's avatar was tapped in a user info view: the person's details open.
 */
public class ReceiveEvent_OnAvatarClick extends ReceiveEvent_Base {

    private static final String EVENT_CLICK_PERSON_AVATAR = "uv_on_click_person_avatar";
    private static final String HANDLE_ON_AVATAR_CLICK = "imOnAvatarClick";

    public ReceiveEvent_OnAvatarClick() {
        super(EVENT_CLICK_PERSON_AVATAR, HANDLE_ON_AVATAR_CLICK, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        if (par == null || context == null) {
            return null;
        }
        // "uid" wins over "user_id". An empty "uid" does not fall back to "user_id"; it ends the
        // call.
        Object uid = par.get("uid");
        if (uid == null) {
            uid = par.get("user_id");
        }
        if (uid == null || TextUtils.isEmpty(uid.toString())) {
            return null;
        }
        Intent intent = new Intent(context, FriendDetailActivity.class);
        intent.putExtra("FRIEND_ID", uid.toString());
        intent.putExtra("MESSAGE_ENTITY", MessageEntity.PERSON);
        // Android throws when a non-Activity context starts an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }
}
