/*
 * Receives each remaining-time value from the burner stream on the main thread and forwards it to
 * the presenter's view, ignoring null values.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CountDownSubscriber implements Action1 {

    final BurnMessagePresenter presenter;

    CountDownSubscriber(BurnMessagePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        updateCountDown((Integer) o);
    }

    public void updateCountDown(Integer integer) {
        if (integer != null) {
            presenter.view.setCountDown(integer);
        }
    }

}
