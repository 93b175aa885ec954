/*
 * Navigation entry for the group list; opening it logs an event and starts GroupsActivityStyle2
 * with the current screen's arguments.
 */
package com.nd.module_im.viewInterface.navigation.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群
 * 
 *
 */

public class GroupNavEntry extends BaseNavEntry {

    public GroupNavEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindLabel(TextView label, boolean isFull) {
        label.setText(R.string.im_chat_groups);
    }

    @Override
    public String getKey() {
        return "group";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_group;
    }

    @Override
    public void open(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "群组");
        Intent intent = new Intent(activity, GroupsActivityStyle2.class);
        // Extras of the launching activity's intent are forwarded so the group list receives the
        // same arguments; when that intent has no extras nothing is copied.
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_group;
    }

    @Override
    public String getCode() {
        // Code "2" is the last ID in the CLOUD order "5,1,2".
        return "2";
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        // Equality depends only on the class: any two group entries are equal and share the
        // class-name hash.
        if (object == null || !(object instanceof GroupNavEntry)) {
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
