/*
 * Row with one text label. findViews finds the label through getLabelId, which subclasses may
 * override. Subclasses that add more views call super.findViews first so the label is still found.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class SimpleSettingItem extends BaseSettingItem {
    protected TextView labelView;

    public SimpleSettingItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_simple;
    }

    @Override
    protected void findViews() {
        labelView = (TextView) itemView.findViewById(getLabelId());
    }

    protected int getLabelId() {
        return R.id.tvLabel;
    }
}
