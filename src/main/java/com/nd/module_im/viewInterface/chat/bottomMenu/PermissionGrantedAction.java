/*
 * Receives the combined camera and microphone permission result from SmallVideoMenuItem's request,
 * then either starts the short video recorder or shows a toast.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PermissionGrantedAction implements Action1<Boolean>{
    final SmallVideoMenuItem menu;
    final Context context;
    PermissionGrantedAction(SmallVideoMenuItem menu, Context context) {
        this.menu = menu;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Boolean granted) {
        onPermissionResult(granted);
    }
    /**
     * granted is unboxed here, so a null value would throw. False means at least one requested
     * permission was refused, and only shows the toast.
     */
    public void onPermissionResult(Boolean granted) {
        if (granted) {
            menu.startShortVideo(context);
        } else {
            Toast.makeText(context, R.string.im_chat_no_record_or_camera_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
