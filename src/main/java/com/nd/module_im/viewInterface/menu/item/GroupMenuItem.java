/*
 * Menu entry that starts a group chat: after reporting an "IM_home_more" event it opens member
 * selection. Its key is "group".
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.roles.action.RoleSelectAction;

import java.util.ArrayList;

public class GroupMenuItem extends BaseMenuItem {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_add_group);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_list_icon_group;
    }

    @Override
    public void performAction(Context context) {
        EventAspect.triggerEvent("IM_home_more", "发起群聊");

        if (context != null) {
            ArrayList<String> excludeIds = new ArrayList<>();
            // The current user is excluded from the candidates, so they cannot pick themselves.
            excludeIds.add(IMGlobalVariable.getCurrentUri());
            // The limit 50 appears both in the warning text and in the start call, so changing one
            // without the other makes the message disagree with the limit passed.
            String msg = context.getString(R.string.im_chat_select_user_reach_limit, "50");
            SelectMemberActivity.start(context, excludeIds, new RoleSelectAction(), 50, msg);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getKey() {
        return "group";
    }
}
