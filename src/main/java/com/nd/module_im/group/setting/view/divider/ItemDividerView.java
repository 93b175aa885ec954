/*
 * Divider that gives ThemedItemView the item divider layout, so each getView call returns a new
 * themed item divider view.
 */
package com.nd.module_im.group.setting.view.divider;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.setting.view.ThemedItemView;
import com.nd.sdp.imapp.fix.Hack;

public class ItemDividerView extends ThemedItemView {

    public ItemDividerView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_divider_item;
    }
}
