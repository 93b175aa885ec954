/*
 * Navigation entry for the friend list; NavEntryRegistry registers it only when friends are not
 * closed, and opening it logs an event and then starts the friend screen through FriendActivity.
 */
package com.nd.module_im.viewInterface.navigation.entry;

import android.app.Activity;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 好友
 * 
 *
 */

public class FriendNavEntry extends BaseNavEntry {

    public FriendNavEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindLabel(TextView label, boolean isFull) {
        label.setText(R.string.im_chat_friend);
    }

    @Override
    public String getKey() {
        return "friend";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_friend;
    }

    @Override
    public void open(Activity activity) {
        // The event is logged before the screen starts, so it is recorded even if the start fails.
        EventAspect.triggerEvent("IM_home_nav", "好友");
        FriendActivity.startFriendActivity(activity);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_friends;
    }

    @Override
    public String getCode() {
        // Code "1" is listed in the CLOUD order; when this entry is not registered that ID is
        // skipped.
        return "1";
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        // All instances compare equal and hash by class name, so a set holds at most one.
        if (object == null || !(object instanceof FriendNavEntry)) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }

}
