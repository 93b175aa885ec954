/*
 * Forwards SwitchView tab changes to the activity's ViewPager: LEFT selects page 0, RIGHT selects
 * page 1, and any other side is ignored. setCurrentItem then fires the pager's page-change
 * callbacks.
 */
package com.nd.android.backpacksystem.activity;

import com.nd.android.backpacksystem.widget.SwitchView;
import com.nd.sdp.imapp.fix.Hack;

class SwitchViewListener implements SwitchView.OnSwitchListener {

    final BackpackActivity activity;

    SwitchViewListener(BackpackActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSwitched(SwitchView view, SwitchView.TabSide side) {
        if (side == SwitchView.TabSide.LEFT) {
            activity.mViewPager.setCurrentItem(0);
        } else if (side == SwitchView.TabSide.RIGHT) {
            activity.mViewPager.setCurrentItem(1);
        }
    }
}
