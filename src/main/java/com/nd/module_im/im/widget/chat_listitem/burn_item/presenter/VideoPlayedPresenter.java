package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.imapp.fix.Hack;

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

    /**
     * Left empty so that bind() never changes the state; callers must invoke applyState()
     * themselves.
     */
    @Override
    protected void refresh() {
        // 空实现
    }

    public void applyState() {
        // A played video starts timing even if it is not yet burning. Check order matters: played
        // comes before burning.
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
        // Only the exact value "VIDEO_PLAYED" counts as played; a missing extra means not played.
        String extra = message.getExtraValue("IS_PLAYED");
        return "VIDEO_PLAYED".equals(extra);
    }

    @Override
    public void showCountDown() {
        super.showCountDown();
        view.onCountDownShown();
    }

}
