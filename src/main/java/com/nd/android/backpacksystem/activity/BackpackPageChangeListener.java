/*
 * Keeps a BackpackActivity's switch tabs in step with its ViewPager and records analytics when the
 * page changes. The first onPageSelected call only sets the activity's mbInit flag. Which page
 * holds the item log depends on the language: the left page in Arabic, the right page otherwise.
 * Showing that page refreshes itemLogFragment once.
 */
package com.nd.android.backpacksystem.activity;

import android.support.v4.view.ViewPager;

import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.widget.SwitchView;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class BackpackPageChangeListener implements ViewPager.OnPageChangeListener {

    final BackpackActivity activity;
    /**
     * True until the item log has been refreshed; it is reset only when a new listener is created.
     */
    private boolean itemLogPending;

    BackpackPageChangeListener(BackpackActivity activity) {
        this.activity = activity;
        itemLogPending = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The first selection after creation is skipped entirely, including tracking and tab sync.
        if(!activity.mbInit){
            activity.mbInit = true;
            return;
        }
        if (activity.switchView == null) {
            return;
        }
        // Position is compared with the LEFT tab's value; any other position is treated as the
        // right tab.
        if (position == SwitchView.TabSide.LEFT.value()) {
            activity.switchView.selectSide(SwitchView.TabSide.LEFT);
            AudioRecordManager.stopPlayer();
            if(AppUtils.isArabicLanguage(activity)){
                refreshItemLog();
                AppUtils.trackEvent(activity, "social_backpack_giftbox");
            }else{
                AppUtils.trackEvent(activity, "social_backpack_item_list");
            }
        } else {
            activity.switchView.selectSide(SwitchView.TabSide.RIGHT);
            if(!AppUtils.isArabicLanguage(activity)){
                refreshItemLog();
                AppUtils.trackEvent(activity, "social_backpack_giftbox");
            }else{
                AppUtils.trackEvent(activity, "social_backpack_item_list");
            }
        }
    }

    // 道具记录页只在第一次切换到时刷新
    private void refreshItemLog() {
        if (itemLogPending) {
            Logger.d("backpack", "onPageSelected, itemLogFragment hashCode: " + activity.itemLogFragment.hashCode());
	        activity.itemLogFragment.onRefresh(activity);
	        itemLogPending = false;
        }
    }
}
