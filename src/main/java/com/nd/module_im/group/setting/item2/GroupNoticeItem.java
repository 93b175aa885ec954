/*
 * Group settings row that opens the group notice screen: the label is fixed, and a click records
 * an analytics event and starts the notice activity for the row's group id. It holds no
 * subscriptions, so release() has nothing to free.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群信息-群公告
 */
public class GroupNoticeItem extends SimpleSettingItem {
    public GroupNoticeItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_notice);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群公告");
        GroupShowNoticeActivity.start(context, groupId);
    }

    @Override
    public void release() {

    }
}
