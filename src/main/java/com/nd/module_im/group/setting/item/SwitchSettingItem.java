/*
 * Label row with a switch. findViews finds the label through the parent, then the switch, and
 * registers this row as the switch's checked-change listener. Subclasses therefore react to
 * toggles in onCheckedChanged.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.sdp.imapp.fix.Hack;

public abstract class SwitchSettingItem extends SimpleSettingItem implements
        CompoundButton.OnCheckedChangeListener {

    protected ExtendSwitchCompat switchView;

    public SwitchSettingItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_switch;
    }

    @Override
    protected void findViews() {
        super.findViews();

        switchView = (ExtendSwitchCompat) itemView.findViewById(R.id.scSwitch);
        switchView.setOnCheckedChangeListener(this);
    }

    /**
     * Clicks on the row itself do nothing here. State changes come only through the switch
     * listener set in findViews.
     */
    @Override
    public void onClick(View view) {

    }
}
