package com.nd.module_im.common.helper;

import android.content.Context;

import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A callback created for one play call. It keeps the static currentItem, the helper's queue and
 * the item's listener in step with the player's events, and on completion starts the item that
 * moved into the finished item's slot.
 */
class PlayerCallbackImpl implements PlayerCallBack {
    final AudioPlayHelper helper;
    final AudioPlayItem item;
    final Context context;

    PlayerCallbackImpl(AudioPlayHelper helper, AudioPlayItem item, Context context) {
        this.helper = helper;
        this.item = item;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPlayerStart() {
        //当开始播放时,当前对象置为正在播放对象
        AudioPlayHelper.currentItem = item;
        // currentItem is set before the listeners run, so isPlaying already reports this item
        // during onPlayStart and the helper callback.
        item.getListener().onPlayStart();
        if(helper.callback!=null){
            helper.callback.onStartPlay();
        }
    }

    @Override
    public void onPlayModeChange() {
    }

    @Override
    public void onPlayerStop() {

        //从播放队列移除当前对象
        int index = helper.playQueue.indexOf(AudioPlayHelper.currentItem);
        if (index >= 0){
            helper.playQueue.remove(index);
        }
        //停止当前播放
        item.getListener().onPlayStop();

        //正在播放值清零
        AudioPlayHelper.currentItem = null;
        if(helper.callback!=null){
            helper.callback.onStopPlay();
        }
    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerCompletion() {
        int index = helper.playQueue.indexOf(AudioPlayHelper.currentItem);
        item.getListener().onPlayCompletion();
        if (index >= 0){
            helper.playQueue.remove(index);
        }

        // The next item has moved into the freed slot. For example, with queue [A, B, C] and A at
        // index 0, removing A leaves [B, C]; size 2 > 0, so B plays. If A was the only item, the
        // size is 0 and playback stops. An index of -1 never advances.
        boolean hasMore = (helper.playQueue.size() > index);
        if (hasMore && !helper.noAutoPlay && index >= 0){
            AudioPlayHelper.currentItem = helper.playQueue.get(index);
            helper.play(context, AudioPlayHelper.currentItem);
        }
        //正在播放值清零
        AudioPlayHelper.currentItem = null;
        if(helper.callback!=null){
            helper.callback.onCompletePlay();
        }
    }
}
