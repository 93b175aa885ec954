/*
 * Drives a received video's burn state from the message's IS_PLAYED extra instead of on bind,
 * because refresh is empty and bind only wires up the remaining-time subscription. Callers move
 * the item through updateViews, updateMessage, onVideoPlay, checkPlaying and checkExpired. A
 * private playing flag is set by onVideoPlay, which also stops timing, and is cleared by
 * updateMessage and reset. As a result, checkPlaying holds the burn icon only between play and the
 * next update.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import hugo.weaving.DebugLog;

/**
 * 根据视频是否已播放决定起始状态的阅后即焚的消息项的Presenter
 *
 */
public class VideoPlayedPresenter extends BurnMessagePresenter {

    private VideoPlayedView view;

    public VideoPlayedPresenter(VideoPlayedView view) {
        super(view);
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface VideoPlayedView extends BurnView {

    }

    @Override
    protected void refresh() {
        // 空实现
    }

    /**
     * startCountDown does nothing for self-sent messages, so a played self-sent video still shows
     * the countdown view without any timer started.
     */
    public void applyState() {
        if (isVideoPlayed()) {
            startCountDown();
            showCountDown();
        } else if (isBurning2()) {
            showCountDown();
        } else {
            showBurnIcon();
        }
    }

    /**
     * 视频是否已播放
     */
    @DebugLog
    public boolean isVideoPlayed() {
        // A missing extra yields false, because equals is called on the literal.
        String extra = message.getExtraValue("IS_PLAYED");
        return "VIDEO_PLAYED".equals(extra);
    }

    @Override
    public void showCountDown() {
        super.showCountDown();
        view.onCountDownShown();
    }


    /**
     * 下载状态变化：重新关联当前消息的剩余时间
     */
    public void onDownloadChanged() {
        // Rebinding replaces the subscription; refresh is empty here, so visibility is left
        // unchanged.
        if (message != null) {
            bind(message);
        }
    }

    /**
     * 按当前状态刷新火焰和倒计时
     */
    public void updateViews() {
        if (message != null) {
            applyState();
        }
    }

    /**
     * 已播放且焚烧时间已到：隐藏火焰和倒计时
     *
     * @return 是否已处理
     */
    public boolean checkExpired() {
        // Example: a played, received video whose burner is not burning and reports 0 remaining
        // hides both views and returns true, while 5 remaining returns false and leaves the views
        // as they are.
        if (message == null || message.isFromSelf() || !isVideoPlayed()) {
            return false;
        }
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation instanceof IConversation_P2P
                && !isBurning2()
                && ((IConversation_P2P) conversation).getMessageBurner().getRemainTime(message.getLocalMsgID()) <= 0) {
            view.setBurnIconVisible(false);
            view.setCountDownViewVisible(false);
            return true;
        }
        return false;
    }

    /**
     * 正在播放：显示火焰，不计时
     *
     * @return 是否已处理
     */
    public boolean checkPlaying() {
        // showBurnIcon is not overridden here, so unlike showCountDown it fires no onBurnIconShown
        // callback.
        if (message != null && playing) {
            showBurnIcon();
            return true;
        }
        return false;
    }

    /**
     * 视频开始播放：播放期间停止计时
     */
    public void onVideoPlay() {
        playing = true;
        if (message != null) {
            stopBurning(message);
        }
    }

    /**
     * 保存消息的变化（已播放标记），并按新状态刷新
     */
    public void updateMessage(ISDPMessage msg) {
        playing = false;
        // msg is not checked, so a null leaves updateViews doing nothing.
        message = msg;
        updateViews();
    }

    /**
     * 视图回收：释放订阅
     */
    public void reset() {
        playing = false;
        dispose();
    }

    private boolean playing;

}
