/*
 * Presenter for items whose countdown begins only when tapped. createClickListener supplies a
 * listener that shows the countdown and starts timing, and both show overrides notify the view
 * after toggling.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 点击之后才开始倒计时的阅后即焚的消息项的Presenter
 *
 */
public class VideoBurnPresenter extends BurnMessagePresenter {

    private VideoBurnView view;

    public VideoBurnPresenter(VideoBurnView view) {
        super(view);
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface VideoBurnView extends BurnView {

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

    /**
     * 返回响应点击事件的OnClickListener
     */
    public View.OnClickListener createClickListener() {
        // A new listener is created on every call, and each one holds this presenter.
        return new BurnClickListener(this);
    }

}
