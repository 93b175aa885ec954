/*
 * Queues reward messages from an app event and shows them one at a time as activities.
 * receiveEvent parses each message and appends it to the queue. startRewardActivityIfNecessary
 * launches the head of the queue while nothing is showing. The "reward_event_next" bus event
 * clears the showing flag so the next reward can start. onDestroy undoes the bus registration made
 * in registerEvent.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.home.domain.StarLifeRewardInfo;
import com.nd.pbl.pblcomponent.reward.StarLifeCommonRewardActivity;
import com.nd.pbl.pblcomponent.reward.StarLifeSpecialRewardActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.AppVisibleListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardComponent extends EventReceiver implements com.nd.android.commons.bus.EventReceiver<Integer> {

    /**
     * True from launching a reward activity until "reward_event_next" arrives; it blocks further
     * launches.
     */
    private boolean mbIsShowingReward = false;
    private List<StarLifeRewardInfo> mlistRewardInfo = new ArrayList<>();
    public RewardComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerEvent(String componentId) {
        registerEvent(componentId, "event_pblcomponent_rewardMsg");

        // This bus registration must be balanced by onDestroy.
        EventBus.registerReceiver(this, "reward_event_next");
    }

    @Override
    public MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        if("event_pblcomponent_rewardMsg".equals(method)){
            if(param != null && param.get("content") != null) {
                LifeComponent lifeComponent = LifeComponent.instance();
                Boolean use_task2 = lifeComponent.getPropertyBool("use_task2", false);
                // When use_task2 is false, the param is returned unparsed and nothing is queued.
                if(use_task2 == false)
                {
                    return param;
                }

                // Concatenating with "" turns the content object into its string form for parsing.
                String str = param.get("content") + "";
                StarLifeRewardInfo rewardInfo = StarLifeRewardInfo.parseJsonString(str);
                // Only rewards with an empty sysName or "Android" are queued.
                if(rewardInfo != null && (TextUtils.isEmpty(rewardInfo.getSysName()) || rewardInfo.getSysName().equals("Android"))) {

                    mlistRewardInfo.add(rewardInfo);

                    startRewardActivityIfNecessary();
                }
            }
        }else{
            // Any other event name returns null.
            param = null;
        }

        return param;
    }

    public void onDestroy(){
        EventBus.unregisterReceiver(this);
    }

    @Override
    public void onEvent(String eventName, Integer data) {
        if("reward_event_next".equals(eventName)){
            mbIsShowingReward = false;
            startRewardActivityIfNecessary();
        }
    }

    private void startRewardActivityIfNecessary(){
        if(mlistRewardInfo != null && !mlistRewardInfo.isEmpty() && !mbIsShowingReward) {
            // While the app is not visible, all pending rewards are discarded and the flag stays
            // false.
            if(!AppVisibleListener.getInstance().isAppVisible()){
                mlistRewardInfo.clear();
            }else {
                mbIsShowingReward = true;
                StarLifeRewardInfo rewardInfo = mlistRewardInfo.get(0);
                // The head is removed before launching, giving first-in, first-out order.
                mlistRewardInfo.remove(0);
                Intent intent = null;
                if ("1".equals(rewardInfo.getRewardType())) {//奖励类型为1时显示特殊奖励界面
                    intent = new Intent(AppContextUtils.getContext(), StarLifeSpecialRewardActivity.class);
                } else {
                    intent = new Intent(AppContextUtils.getContext(), StarLifeCommonRewardActivity.class);
                }
                intent.putExtra("KEY_REWARD_INFO", rewardInfo);
                // NEW_TASK is required because the activity starts from the application context,
                // not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextUtils.getContext().startActivity(intent);
            }
        }
    }
}
