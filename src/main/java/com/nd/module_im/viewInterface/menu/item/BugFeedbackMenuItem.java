/*
 * Menu entry that opens a chat with the bug-feedback account configured in IMComConfig, using the
 * configured name as both the menu title and the chat title. MenuItemManager adds it only when
 * both the uid and the name are non-empty, so getTitle returns non-empty text there.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;

public class BugFeedbackMenuItem extends BaseMenuItem {
    @Override
    public String getTitle(Context context) {
        return IMComConfig.getBugFeedBackName();
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_list_icon_bug;
    }

    @Override
    public void performAction(Context context) {
        EventAspect.triggerEvent("IM_home_more", "BUG 反馈");

        if (context != null) {
            ActivityUtil.goChatActivity(context, IMComConfig.getBugFeedBackUid(), null,
                    IMComConfig.getBugFeedBackName(), false, null, null);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getKey() {
        return "feedback";
    }
}
