/*
 * Presenter whose refresh follows the message's playStatus extra, so media playback drives the
 * burn state. Its show overrides also fire the view's shown callbacks.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 带播放状态的阅后即焚的消息项的Presenter
 *
 */
public class PlayStatePresenter extends BurnMessagePresenter {

    private PlayStateView view;

    public PlayStatePresenter(PlayStateView view) {
        super(view);
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface PlayStateView extends BurnView {

        void read();

    }


    @Override
    protected void refresh() {
        // An absent or unknown playStatus falls back to the burner state: an already burning
        // message is marked read and shows its countdown, otherwise the burn icon shows.
        String extra = message.getExtraValue("playStatus");
        if ("completion".equals(extra)) {
            showCountDown();
            startCountDown();
        } else if ("startPlay".equals(extra)) {
            showBurnIcon();
            // startCountDown pushes the current remaining time to the view before stopBurning
            // calls the burner's stopTiming for this message.
            startCountDown();
            stopBurning(message);
        } else if("stopPlay".equals(extra)) {
            showCountDown();
            startCountDown();
        } else if (isBurning2()) {
            view.read();
            showCountDown();
        } else {
            showBurnIcon();
        }
    }

    @Override
    public void showCountDown() {
        super.showCountDown();
        view.onCountDownShown();
    }

    @Override
    public void showBurnIcon() {
        super.showBurnIcon();
        view.onBurnIconShown();
    }

}
