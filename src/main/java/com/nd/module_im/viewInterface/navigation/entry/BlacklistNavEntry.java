/*
 * Navigation entry for the blacklist: it labels itself with a fixed string, logs a home navigation
 * event and opens the blacklist manager screen.
 */
package com.nd.module_im.viewInterface.navigation.entry;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.activity.BlackListManagerActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 黑名单
 * 
 */

public class BlacklistNavEntry extends BaseNavEntry {

    public BlacklistNavEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindLabel(TextView label, boolean isFull) {
        label.setText(R.string.im_chat_blacklist_manager);
    }

    @Override
    public String getKey() {
        return "blacklist";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_blacklist;
    }

    @Override
    public void open(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "黑名单");
        activity.startActivity(new Intent(activity, BlackListManagerActivity.class));
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_contact_main_list_blacklist;
    }

    @Override
    public String getCode() {
        // Code "7" is not in the CLOUD order "5,1,2", so this entry appears only in sections whose
        // order names "7" or "blacklist".
        return "7";
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        // Any object of this class counts as equal, so a map or set holds at most one blacklist
        // entry; hashCode uses the class name to stay consistent with that.
        if (object == null || !(object instanceof BlacklistNavEntry)) {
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
