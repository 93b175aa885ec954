/*
 * Group settings row that opens the group position page as a web page: a click records an
 * analytics event and navigates through the app factory to a URL built for this group.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.contact.group.GroupFactory;

/**
 * 群信息-群职位
 */
public class GroupRoleItem extends SimpleSettingItem {
    public GroupRoleItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_role);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群职位");

        // The page path and a gid query parameter are appended to the role system base URL; for
        // group 42 the URL ends with system?gid=42.
        String url = GroupFactory.getRoleSystemH5BaseUrl() + "/group/position/#/system?gid=" + groupId;
        AppFactory.instance().goPage(context, url);
    }

    @Override
    public void release() {

    }
}
