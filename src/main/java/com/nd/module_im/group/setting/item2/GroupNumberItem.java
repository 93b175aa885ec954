/*
 * Read-only group settings row that shows the group number from the gno entry of params; clicks
 * are ignored and there is nothing to release.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.setting.item.TextSettingItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群信息-群号
 */
public class GroupNumberItem extends TextSettingItem {
    public GroupNumberItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_number);

        // The value is cast to String, so params must hold the number as text under gno.
        String number = (String) params.get("gno");
        textView.setText(number);
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }

    @Override
    public void release() {

    }
}
