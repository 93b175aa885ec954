/*
 * Row whose layout holds a button. findViews finds the button through getButtonId and gives it
 * this row's own click listener, so a click on the button and a click on the whole row both reach
 * the same onClick.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.Button;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class ButtonSettingItem extends BaseSettingItem {
    protected Button button;

    public ButtonSettingItem(Activity acitivty) {
        super(acitivty);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_button;
    }

    @Override
    protected void findViews() {
        button = (Button) itemView.findViewById(getButtonId());
        button.setOnClickListener(this);
    }

    /**
     * Subclasses may override this to use another button id, which must exist in the button
     * layout.
     */
    protected int getButtonId() {
        return R.id.btnAction;
    }
}
