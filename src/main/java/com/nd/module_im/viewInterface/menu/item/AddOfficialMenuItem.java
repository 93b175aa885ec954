/*
 * Menu entry that reports an "IM_home_more" event and then opens the official-account search
 * screen; its key is "official".
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.psp.ui.activity.SearchPspActivity;

public class AddOfficialMenuItem extends BaseMenuItem {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_psp_add_psp);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_search_icon_public;
    }

    @Override
    public void performAction(Context context) {
        EventAspect.triggerEvent("IM_home_more", "添加公众号");
        // A null context skips navigation, but the event above has already been sent by then.
        if (context != null) {
            Intent intent = new Intent(context, SearchPspActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getKey() {
        return "official";
    }
}
