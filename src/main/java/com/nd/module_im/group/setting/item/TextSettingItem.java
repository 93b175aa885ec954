/*
 * Label row with a second text view for a value. findViews finds the label through the parent,
 * then tvText, which subclasses fill in bindContent.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class TextSettingItem extends SimpleSettingItem {
    public TextView textView;

    public TextSettingItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_text;
    }

    @Override
    protected void findViews() {
        super.findViews();

        textView = (TextView) itemView.findViewById(R.id.tvText);
    }
}
