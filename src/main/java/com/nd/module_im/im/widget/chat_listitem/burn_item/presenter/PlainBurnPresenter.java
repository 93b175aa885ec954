/*
 * Adds nothing to BurnMessagePresenter, so received messages get the base refresh: the countdown
 * if already burning, otherwise the burn icon.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 简单的阅后即焚的消息项的Presenter
 *
 */
public class PlainBurnPresenter extends BurnMessagePresenter {

    private PlainBurnView view;

    public PlainBurnPresenter(PlainBurnView view) {
        super(view);
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface PlainBurnView extends BurnView {

    }

}
