/*
 * Divider that gives ThemedItemView the block divider layout, so each getView call returns a new
 * themed block divider view.
 */
package com.nd.module_im.group.setting.view.divider;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.setting.view.ThemedItemView;
import com.nd.sdp.imapp.fix.Hack;

public class BlockDividerView extends ThemedItemView {
    public BlockDividerView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_divider_block;
    }
}
