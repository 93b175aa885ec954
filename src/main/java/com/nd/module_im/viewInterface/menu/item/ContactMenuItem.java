/*
 * Menu entry that reports an event and then opens the contacts page. Its priority is 2, while the
 * other items return 0, and MenuItemManager's constructor does not add it.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ContactMenuItem extends BaseMenuItem {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_contact);
    }

    @Override
    public int getIcon() {
        return R.drawable.general_top_icon_contacts;
    }

    @Override
    public void performAction(Context context) {
        EventAspect.triggerEvent("IM_home_more", "通讯录");
        if(context != null) {
            PageUri contactPage = CompPage_ChatList.getContactClickPageUri();
            // A configured contact page URI that AppFactory accepts as valid takes precedence;
            // otherwise the built-in ContactActivity is started, so the entry still works without
            // that setting.
            if (AppFactory.instance().isValidPageUrl(contactPage)) {
                AppFactory.instance().goPage(context, contactPage.getPageUrl());
            } else {
                ContactActivity.startContactActivity(context);
            }
        }
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public String getKey() {
        return "contact";
    }

}
