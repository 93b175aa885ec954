package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.friend.utils.AddFriendManager;
import com.nd.module_im.friend.utils.DeleteFriendManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Adds or deletes a friend for another component: "uid" and "op" ("add" or "delete"), with an
 * optional "name".
 */
public class ReceiveEvent_OpFriend extends ReceiveEvent_Base {

    private static final String HANDLE_OP_FRIEND = "opFriend";

    public ReceiveEvent_OpFriend() {
        super("", HANDLE_OP_FRIEND, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        if (par == null || par.get("uid") == null) {
            return null;
        }
        String uid = par.get("uid").toString();
        Object op = par.get("op");
        Object name = par.get("name");
        // Only op "delete" deletes; a missing or any other op, even a misspelt one, adds.
        if (op != null && "delete".equals(op.toString())) {
            DeleteFriendManager.deleteFriend(context, uid, null);
        } else {
            // An absent or empty name falls back to the uid: uid "1001" without a name is passed
            // as "1001" for both.
            AddFriendManager.startAddFriend(context, uid, name == null || TextUtils.isEmpty(name.toString()) ? uid : name.toString(), null);
        }
        return null;
    }
}
